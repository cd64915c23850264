/*
 * Checks the check boxes on SettingActivity and BoostOptionActivity. Each box shows its stored
 * flag, and a click flips that flag in PrefUtils at once. A newly built screen then shows the
 * flipped value. checkBoxes takes parallel arrays of ids, initial states and getters, read at the
 * same index. The file also checks that the privacy row opens the policy URL, that the boost
 * options take their labels from a string array in order, and that Next opens BoostActivity and
 * finishes the options screen.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.evvonex.gamingtools.gfx.BoostActivity;
import com.evvonex.gamingtools.gfx.BoostOptionActivity;
import com.evvonex.gamingtools.ui.SettingActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestBase {

    /** Each box starts at {@code initial}, a click stores the flip, and a new screen shows it. */
    private <T extends Activity> void checkBoxes(Class<T> screen, int[] ids, boolean[] initial,
            BooleanSupplier[] stored) {
        T first = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < ids.length; i++) {
            CheckBox box = first.findViewById(ids[i]);
            assertEquals("box " + i, initial[i], box.isChecked());
            box.performClick();
            // The getter is read straight after the click, which shows the flag is stored on the
            // click itself and not later.
            assertEquals("box " + i, !initial[i], stored[i].getAsBoolean());
        }
        // A second instance can only show the flipped states by reading them from PrefUtils, so
        // this checks that they persist.
        T again = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < ids.length; i++) {
            assertEquals("box " + i, !initial[i], ((CheckBox) again.findViewById(ids[i])).isChecked());
        }
    }

    @Test
    public void settingBoxesShowAndStoreTheirFlagsAndPrivacyOpensThePolicy() {
        PrefUtils p = PrefUtils.with(app);
        // Worked case: RAM boost starts checked and becomes false after its click, while the other
        // four start unchecked and become true.
        checkBoxes(SettingActivity.class,
                new int[] {R.id.ramBoostCheckBox, R.id.cleaningScheduleCheckBox, R.id.autoBoostCheckBox,
                        R.id.fpsOverlayCheckBox, R.id.pingBoostCheckBox},
                new boolean[] {true, false, false, false, false},
                new BooleanSupplier[] {p::getRamBoost, p::getCleaningSchedule, p::getAutoBoost,
                        p::getFPSOverlayOn, p::getPingBoost});

        // A fresh instance, used here only for the privacy row.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.privacyPolicyContainer).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://policy.example/privacy", intent.getDataString());
    }

    @Test
    public void boostOptionsAreLabelledStoreTheirFlagsAndNextOpensBoost() throws Exception {
        BoostOptionActivity options = Robolectric.buildActivity(BoostOptionActivity.class).setup().get();
        // Labels are matched by position: radioButton1 to the first array entry, radioButton3 to
        // the third.
        String[] labels = app.getResources().getStringArray(R.array.boost_option_array);
        int[] ids = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((CheckBox) options.findViewById(ids[i])).getText().toString());
        }
        PrefUtils p = PrefUtils.with(app);
        checkBoxes(BoostOptionActivity.class, ids, new boolean[] {false, false, false},
                new BooleanSupplier[] {p::getCpuTurbo, p::getGpuTurbo, p::getSpeedUpInternetConnection});

        // options was built before checkBoxes flipped the flags, and here it is used only to check
        // where Next leads.
        options.findViewById(R.id.nextBtn).performClick();
        follow(options, BoostActivity.class);
        assertTrue(options.isFinishing());
    }
}
