package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evvonex.gamingtools.ui.CompleteActivity;
import com.evvonex.gamingtools.ui.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanTest extends JobTestBase {

    @Test
    public void scanCountsUpThenCleanCountsDownStoresTheTimeAndReportsTheSameAmount() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        View clean = scan.findViewById(R.id.cleanBtn);
        TextView value = scan.findViewById(R.id.valueScanText);
        advance(2000);
        assertEquals(View.GONE, clean.getVisibility());

        advance(38000); // four slides and holds (at most 31996 ms) and the 3000 ms fade
        advance(6000);  // the count-up, 20 ms per count
        waitUntil(() -> clean.getVisibility() == View.VISIBLE);
        int scanned = Integer.parseInt(value.getText().toString());
        assertTrue("scanned " + scanned, scanned >= 50 && scanned <= 249);

        clean.performClick();
        advance(100);
        assertEquals(View.GONE, clean.getVisibility());
        advance(12000); // four bounce-outs
        advance(6000);  // the count-down
        CompleteActivity complete = follow(scan, CompleteActivity.class);
        assertEquals("0", value.getText().toString());
        assertTrue(scan.isFinishing());
        assertTrue(Math.abs(System.currentTimeMillis() - PrefUtils.with(app).getLastCleaningTime()) < 60_000);

        CompleteObj result = complete.getIntent().getParcelableExtra(ScanActivity.PHONE_CLEANING_COMPLETE_DATA_KEY);
        assertEquals("Phone cleaning", result.getTitle());
        assertEquals("Cleaned " + scanned + " MB", result.getContent());
        assertEquals("Cleaned " + scanned + " MB",
                ((TextView) complete.findViewById(R.id.contentText)).getText().toString());
    }
}
