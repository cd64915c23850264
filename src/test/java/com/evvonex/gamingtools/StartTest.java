/*
 * Installs two apps, stores Racer in the database as selected, then runs SplashActivity. It checks
 * that the splash opens MainActivity and finishes, and that the installed apps' names are saved to
 * PrefUtils. It also checks that Chess is added to the database unselected while Racer keeps its
 * selection. onIo gives back the result of the database call it is handed.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvonex.gamingtools.lauchapp.AppInfo;
import com.evvonex.gamingtools.ui.MainActivity;
import com.evvonex.gamingtools.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void splashSavesTheUserAppsKeepsTheTrayChoiceAndOpensHome() throws Exception {
        installApp("com.example.racer", "Racer", false);
        installApp("com.example.chess", "Chess", false);
        AppInfo chosen = new AppInfo();
        chosen.setPackageName("com.example.racer");
        chosen.setAppName("Racer");
        chosen.setSelected(true);
        onIo(() -> { dao().insertAppInfo(chosen); return null; });

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        List<String> savedNames = new ArrayList<>();
        for (AppData appData : PrefUtils.with(app).getAppNameList()) {
            savedNames.add(appData.getAppName());
        }
        // containsAll rather than equality, so any other entries in the saved list do not fail the
        // check.
        assertTrue(savedNames.containsAll(List.of("Racer", "Chess")));
        assertEquals("Chess", onIo(() -> dao().getAppByPackageName("com.example.chess")).getAppName());
        assertEquals(false, onIo(() -> dao().getAppByPackageName("com.example.chess")).getSelected());
        // Racer was stored as selected before the splash ran, and that choice must still be there
        // after the splash.
        assertEquals(true, onIo(() -> dao().getAppByPackageName("com.example.racer")).getSelected());
    }
}
