/*
 * Drives Home (MainActivity) and the screens it opens, with apps installed into Robolectric's
 * package manager and rows written straight through the DAO. It covers the used-storage arc and
 * looping circle animation, the game tray with its Add tile, the RAM and game boost scans, the
 * boost-then-launch screen and its turbo text, and adding a game through AddAppActivity. The
 * helpers do the waiting: choose writes on the io executor, tray and appList wait for an adapter
 * of the expected size and lay it out so rows exist, and scan samples the scan text halfway
 * through each 500 ms slot.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.evvonex.gamingtools.lauchapp.AddAppActivity;
import com.evvonex.gamingtools.lauchapp.AppInfo;
import com.evvonex.gamingtools.lauchapp.BoostLaunchGameActivity;
import com.evvonex.gamingtools.ui.CompleteActivity;
import com.evvonex.gamingtools.ui.MainActivity;
import com.evvonex.gamingtools.ui.SplashActivity;
import com.evvonex.gamingtools.ui.Step2Activity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsUsedStorageAndOnlyTheChosenGamesBeforeTheAddTile() throws Exception {
        // 1000 blocks in total and 250 available, so 750 of 1000 are used: 75 %.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        // Neither app is launchable; only Racer is chosen, so it alone should join the tray.
        installApp("com.example.racer", "Racer", false);
        installApp("com.example.chess", "Chess", false);
        choose("com.example.racer", "Racer", true);
        choose("com.example.chess", "Chess", false);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(75, ((ArcProgress) home.findViewById(R.id.storageProgress)).getProgress());
        LottieAnimationView circle = home.findViewById(R.id.circleGrowAnim);
        assertShows(circle, "circle-grow.json");
        List<String> played = new ArrayList<>();
        circle.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                played.add("start");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                played.add("repeat");
            }
        });
        // Robolectric leaves the window hidden; a device shows it, and the circle plays in a loop.
        ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        advance(10_000);
        assertTrue(played.containsAll(List.of("start", "repeat")));
        // Two tiles: the one chosen game plus the Add tile, which always comes last.
        RecyclerView tray = tray(home, 2);
        assertEquals(4, ((GridLayoutManager) tray.getLayoutManager()).getSpanCount());
        assertEquals("Racer", name(tray, 0));
        assertEquals("Add", name(tray, 1));
    }

    @Test
    public void boostOpensTheGameBoostScanUnlessJustCleaned() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no cleaning time stored, the boost button opens the Game boost scan.
        home.findViewById(R.id.scanBtn).performClick();
        assertEquals("Game boost", title(follow(home, Step2Activity.class)));

        // A cleaning time of now counts as just cleaned, so the same button skips the scan and
        // opens the result directly.
        PrefUtils.with(app).setLastCleaningTime(System.currentTimeMillis());
        home.findViewById(R.id.scanBtn).performClick();
        CompleteActivity done = follow(home, CompleteActivity.class);
        assertEquals("Phone cleaning", title(done));
        assertEquals("Good", text(done, R.id.contentText));
    }

    @Test
    public void ramBoostScansEachEntryEvery500MsThenShowsGood() throws Exception {
        // Each saved app name adds one scan entry, "Racer", after the three fixed entries.
        PrefUtils.with(app).saveAppNameList(List.of(new AppData("com.example.racer", "Racer")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.memoryBoostBtn).performClick();
        Step2Activity scan = follow(home, Step2Activity.class);
        assertEquals("RAM boost", title(scan));
        assertShows(scan.findViewById(R.id.step2AnimationView), "antivirus.json");

        // Five entries: three fixed, one per saved app, then "Good", each shown for 500 ms.
        assertEquals(List.of("Scanning: Network cache", "Scanning: Idle connections",
                "Scanning: Background downloads", "Scanning: Racer", "Scanning: Good"), scan(scan, 5));
        // The scan screen finishes once the last entry has been shown.
        assertTrue(scan.isFinishing());
        CompleteActivity done = follow(scan, CompleteActivity.class);
        assertEquals("RAM boost", title(done));
        assertEquals("Good", text(done, R.id.contentText));
    }

    @Test
    public void gameBoostRecordsTheCleaningAndEndsOnGameBoostResult() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.gameBoostBtn).performClick();
        long before = System.currentTimeMillis();
        Step2Activity scan = follow(home, Step2Activity.class);
        assertEquals("Game boost", title(scan));
        assertShows(scan.findViewById(R.id.step2AnimationView), "game-booster.json");
        // The stored time must lie between just after the click and the end of the scan screen's
        // setup.
        long cleaned = PrefUtils.with(app).getLastCleaningTime();
        assertTrue(before <= cleaned && cleaned <= System.currentTimeMillis());

        // No app names are saved, so the three fixed entries are followed by "Good" at index 3.
        assertEquals("Scanning: Good", scan(scan, 4).get(3));
        CompleteActivity done = follow(scan, CompleteActivity.class);
        assertEquals("Game boost", title(done));
        assertEquals("Good", text(done, R.id.contentText));
    }

    @Test
    public void tappingAGameBoostsItThenLaunchesIt() throws Exception {
        installApp("com.example.racer", "Racer", true);
        choose("com.example.racer", "Racer", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Tile 0 is Racer; tapping it opens the boost screen for that game instead of launching
        // the game directly.
        tap(tray(home, 2), 0);
        BoostLaunchGameActivity boost = follow(home, BoostLaunchGameActivity.class);
        assertEquals("Optimize Racer", text(boost, R.id.lastStepBoost));

        // 32 s covers the whole boost. The screen then toasts, starts Racer's launch intent and
        // finishes.
        advance(32_000);
        assertEquals("Racer is boosted", ShadowToast.getTextOfLatestToast());
        Intent launch = shadowOf(boost).getNextStartedActivity();
        assertEquals("com.example.racer", launch.getComponent().getPackageName());
        assertTrue(boost.isFinishing());
    }

    @Test
    public void turboFlagsChooseTheBoostText() {
        installApp("com.example.racer", "Racer", true);
        PrefUtils prefs = PrefUtils.with(app);
        // The text lists the enabled turbos, CPU before GPU, joined by ", ".
        prefs.setCpuTurbo(true);
        assertEquals("CPU turbo will be applied", boostText("com.example.racer"));
        prefs.setGpuTurbo(true);
        assertEquals("CPU turbo, GPU turbo will be applied", boostText("com.example.racer"));
        prefs.setCpuTurbo(false);
        assertEquals("GPU turbo will be applied", boostText("com.example.racer"));
    }

    @Test
    public void gameWithoutLaunchIntentToastsCannotOpen() {
        // Not launchable, so there is no launch intent; the screen toasts instead of starting
        // anything.
        installApp("com.example.tool", "Tool", false);
        BoostLaunchGameActivity boost = boostScreen("com.example.tool");

        advance(32_000);
        assertEquals("Cannot open the app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(boost).getNextStartedActivity());
    }

    @Test
    public void addedGameJoinsTheTrayAndIsListedFirstAndChecked() throws Exception {
        installApp("com.example.racer", "Racer", false);
        installApp("com.example.chess", "Chess", false);
        // Home is built from the intent Splash started, and its controller is kept so the screen
        // can be paused and resumed later.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(
                MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity home = homeController.get();

        // Nothing is chosen yet, so the tray holds only the Add tile.
        tap(tray(home, 1), 0);
        AddAppActivity add = follow(home, AddAppActivity.class);
        // Splash saved every user app, this app included: Racer, Chess and Game booster.
        ListView list = appList(add, 3);
        // Finds Chess by name, because its position in the list is not fixed here.
        int chess = 0;
        while (!list.getAdapter().getItem(chess).equals("Chess")) {
            chess++;
        }
        assertFalse(list.isItemChecked(chess));
        // The click flips the row's check state and calls onItemClick, which writes the flag on an
        // io thread.
        shadowOf(list).performItemClick(chess);
        // The write is not awaited by the screen, so the test polls the database until the row
        // reads as selected.
        waitUntil(() -> chosen("com.example.chess"));
        add.onBackPressed();
        assertTrue(add.isFinishing());

        // Home is expected to read the tray again when it resumes; the tray then holds Chess and
        // Add.
        homeController.pause().resume();
        RecyclerView tray = tray(home, 2);
        assertEquals("Chess", name(tray, 0));
        assertEquals("Add", name(tray, 1));

        tap(tray, 1);
        ListView again = appList(follow(home, AddAppActivity.class), 3);
        // The chosen game now heads the list and starts checked.
        assertEquals("Chess", again.getAdapter().getItem(0));
        assertTrue(again.isItemChecked(0));
    }

    /**
     * Inserts on the io executor, because Room rejects queries on the main thread. The insert
     * replaces any row with the same package and label.
     */
    private void choose(String pkg, String label, boolean selected) throws Exception {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(label);
        info.setSelected(selected);
        onIo(() -> { dao().insertAppInfo(info); return null; });
    }

    /**
     * BooleanSupplier cannot throw checked exceptions, so a failed or timed-out lookup becomes an
     * AssertionError.
     */
    private boolean chosen(String pkg) {
        try {
            return onIo(() -> dao().getAppSelectedByPackageName(pkg)) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the expected tile count, then lays the tray out so
     * findViewHolderForAdapterPosition finds holders instead of null.
     */
    private static RecyclerView tray(MainActivity home, int count) throws InterruptedException {
        RecyclerView tray = home.findViewById(R.id.recyclerView);
        waitUntil(() -> tray.getAdapter() != null && tray.getAdapter().getItemCount() == count);
        layOut(tray);
        return tray;
    }

    private static String name(RecyclerView tray, int position) {
        View item = tray.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.appName)).getText().toString();
    }

    private static void tap(RecyclerView tray, int position) {
        // The click listener sits on the inner appItem view, not on the item root.
        tray.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.appItem).performClick();
    }

    private static ListView appList(AddAppActivity add, int count) throws InterruptedException {
        ListView list = add.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        layOut(list);
        return list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String title(Activity screen) {
        return text(screen, R.id.actionBarTitle);
    }

    /** The scan texts seen in the middle of each 500 ms slot; the screen ends only after the last. */
    private List<String> scan(Step2Activity scan, int entries) {
        List<String> seen = new ArrayList<>();
        advance(250);
        for (int i = 0; i < entries; i++) {
            if (i > 0) {
                // Before each later sample, the screen must still be open; finishing early would
                // cut entries short.
                assertFalse(scan.isFinishing());
                advance(500);
            }
            seen.add(text(scan, R.id.processDataText));
        }
        return seen;
    }

    private void assertShows(LottieAnimationView anim, String asset) throws InterruptedException {
        waitUntil(() -> anim.getComposition() != null);
        // Relies on Lottie's composition cache returning the same object for the same asset name.
        assertSame(LottieCompositionFactory.fromAssetSync(app, asset).getValue(), anim.getComposition());
    }

    private BoostLaunchGameActivity boostScreen(String pkg) {
        // The extra BOOSTING_APP_PACKAGE_NAME names the game the boost screen works on.
        Intent intent = new Intent(app, BoostLaunchGameActivity.class)
                .putExtra("BOOSTING_APP_PACKAGE_NAME", pkg);
        return Robolectric.buildActivity(BoostLaunchGameActivity.class, intent).setup().get();
    }

    private String boostText(String pkg) {
        return text(boostScreen(pkg), R.id.lastStepBoost);
    }
}
