/*
 * Drives CompleteActivity through Robolectric with a CompleteObj extra. It checks that the screen
 * shows the object's title and content and counts each start in PrefUtils. It also checks that a
 * rating dialog appears once the stored count has reached 3, that rating and pressing the positive
 * button opens the store page and makes the count negative, and that later starts then show no
 * further dialog. start builds a fresh activity for each use, and collectRatingBars finds the
 * rating bar inside the dialog's view tree.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvonex.gamingtools.ui.CompleteActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ResultTest extends AppTestBase {

    /**
     * Each call runs the full lifecycle with setup(), which is what moves the stored usage count
     * on by one, as the assertions below rely on.
     */
    private CompleteActivity start() {
        CompleteObj obj = new CompleteObj();
        obj.setTitle("Game boost");
        obj.setContent("Boosted 3 apps");
        // The key is spelled out here, while ScanTest reads the same extra through
        // ScanActivity.PHONE_CLEANING_COMPLETE_DATA_KEY.
        Intent intent = new Intent(app, CompleteActivity.class)
                .putExtra("PHONE_CLEANING_COMPLETE_DATA_KEY", obj);
        return Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
    }

    /**
     * Walks the tree depth first and adds every RatingBar it reaches, the starting view included,
     * so nested layouts inside the dialog are searched too.
     */
    private static void collectRatingBars(View view, List<RatingBar> found) {
        if (view instanceof RatingBar) found.add((RatingBar) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRatingBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void showsTheResultAndAsksForARatingOnTheThirdUseUntilRated() {
        // Starting from 2, the first start raises the count to 3 and shows no dialog. The second
        // start, with the count already at 3, is the one that shows it.
        PrefUtils.with(app).setNumberOfUsage(2);
        CompleteActivity first = start();
        assertEquals("Game boost", ((TextView) first.findViewById(R.id.actionBarTitle)).getText().toString());
        assertEquals("Boosted 3 apps", ((TextView) first.findViewById(R.id.contentText)).getText().toString());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(3, PrefUtils.with(app).getNumberOfUsage());

        CompleteActivity second = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        List<RatingBar> bars = new ArrayList<>();
        collectRatingBars(dialog.getWindow().getDecorView(), bars);
        assertEquals(1, bars.size());
        bars.get(0).setRating(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper, so the started intent is there to read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent market = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.evvonex.gamingtools", market.getDataString());
        assertTrue(PrefUtils.with(app).getNumberOfUsage() < 0);

        // Starts at what would have been counts 4, 5 and 6 never ask again.
        for (int i = 0; i < 3; i++) start();
        // Still one: the dialog from the second start, with none added by the three later starts.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(PrefUtils.with(app).getNumberOfUsage() < 0);
    }
}
