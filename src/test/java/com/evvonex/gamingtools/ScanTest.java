/*
 * Runs ScanActivity on Robolectric's clocks. The scan animation counts a value up and then shows
 * the clean button. A click hides the button, counts the value down to 0, stores the cleaning
 * time, finishes the screen and starts CompleteActivity with a CompleteObj. The test checks that
 * this object reports the same amount that was counted up. advance and advanceUntil, from
 * AppTestBase, move time until the wanted state is reached.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evvonex.gamingtools.ui.CompleteActivity;
import com.evvonex.gamingtools.ui.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanTest extends AppTestBase {

    @Test
    public void scanCountsUpThenCleanCountsDownStoresTheTimeAndReportsTheSameAmount() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        View clean = scan.findViewById(R.id.cleanBtn);
        TextView value = scan.findViewById(R.id.valueScanText);
        // Robolectric's frames may carry the steps on during setup; the count-up waits for Rx's clock.
        assertEquals(View.GONE, clean.getVisibility());

        // The four slides and holds, the fade, then the count-up at 20 ms per count.
        advanceUntil(() -> clean.getVisibility() == View.VISIBLE);
        int scanned = Integer.parseInt(value.getText().toString());
        // The exact amount is not fixed in advance, so only its range is checked. The value read
        // here is reused below to check the report.
        assertTrue("scanned " + scanned, scanned >= 50 && scanned <= 249);

        clean.performClick();
        // A short step is enough for the click to hide the button before the bounce-outs and the
        // count-down run.
        advance(100);
        assertEquals(View.GONE, clean.getVisibility());
        // The four bounce-outs, then the count-down.
        advanceUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        CompleteActivity complete = follow(scan, CompleteActivity.class);
        assertEquals("0", value.getText().toString());
        assertTrue(scan.isFinishing());
        // A tolerance of one minute shows the cleaning time was set during this run rather than
        // left over.
        assertTrue(Math.abs(System.currentTimeMillis() - PrefUtils.with(app).getLastCleaningTime()) < 60_000);

        CompleteObj result = complete.getIntent().getParcelableExtra(ScanActivity.PHONE_CLEANING_COMPLETE_DATA_KEY);
        assertEquals("Phone cleaning", result.getTitle());
        // The report uses the amount counted up, so counting the display down to 0 must not change
        // it.
        assertEquals("Cleaned " + scanned + " MB", result.getContent());
        assertEquals("Cleaned " + scanned + " MB",
                ((TextView) complete.findViewById(R.id.contentText)).getText().toString());
    }
}
