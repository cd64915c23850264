/*
 * Walks the GFX steps as a user would: resolution, then quality, then the boost screen, then the
 * result. Each seek bar is checked to store its progress in PrefUtils as soon as it moves. During
 * the boost, both back paths are checked to be ignored. The boost screen must open the result and
 * finish after 7000 ms. The result's launch button is hidden when com.dts.freefireth is missing;
 * when the game is installed, the button starts its launcher activity.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvonex.gamingtools.gfx.BoostActivity;
import com.evvonex.gamingtools.gfx.CompleteGFXActivity;
import com.evvonex.gamingtools.gfx.QualityActivity;
import com.evvonex.gamingtools.gfx.SelectResolutionActivity;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GfxToolTest extends AppTestBase {

    @Test
    public void seekBarsStoreTheirProgressAndTheStepsEndOnCompleteWithoutLaunchWhenTheGameIsMissing()
            throws Exception {
        SelectResolutionActivity resolution =
                Robolectric.buildActivity(SelectResolutionActivity.class).setup().get();
        ((IndicatorSeekBar) resolution.findViewById(R.id.seekBar)).setProgress(40);
        // Saved the moment the progress changes, before Next is pressed.
        assertEquals(40, PrefUtils.with(app).getResolutionProgress());
        resolution.findViewById(R.id.nextBtn).performClick();

        QualityActivity quality = follow(resolution, QualityActivity.class);
        ((IndicatorSeekBar) quality.findViewById(R.id.fpsSeekBar)).setProgress(60);
        ((IndicatorSeekBar) quality.findViewById(R.id.renderingQualitySeekBar)).setProgress(75);
        assertEquals(60, PrefUtils.with(app).getFPSProgress());
        assertEquals(75, PrefUtils.with(app).getRenderingQualityProgress());
        quality.findViewById(R.id.nextBtn).performClick();

        BoostActivity boost = follow(quality, BoostActivity.class);
        // Neither the on-screen back button nor system back may end the boost screen.
        boost.findViewById(R.id.backBtn).performClick();
        boost.onBackPressed();
        assertFalse(boost.isFinishing());
        // advance moves in 50 ms steps, so this pins the hand-off to between 6900 and 7000 ms.
        advance(6900);
        assertNull(shadowOf(boost).peekNextStartedActivity());
        advance(100);
        CompleteGFXActivity complete = follow(boost, CompleteGFXActivity.class);
        assertTrue(boost.isFinishing());
        // No game package is installed in this test, so the launch button is gone.
        assertEquals(View.GONE, complete.findViewById(R.id.launchAppBtn).getVisibility());
    }

    @Test
    public void launchStartsTheInstalledGame() {
        // Launchable, so the package has a launcher activity and a launch intent can be built.
        installApp("com.dts.freefireth", "Free Fire", true);
        CompleteGFXActivity complete = Robolectric.buildActivity(CompleteGFXActivity.class).setup().get();
        View launch = complete.findViewById(R.id.launchAppBtn);
        assertEquals(View.VISIBLE, launch.getVisibility());
        launch.performClick();
        Intent started = shadowOf(complete).getNextStartedActivity();
        assertEquals("com.dts.freefireth", started.getComponent().getPackageName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
