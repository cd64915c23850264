/*
 * Checks two rules. A scan click on MainActivity leads to CompleteActivity while the last cleaning
 * is under five minutes old, and to Step2Activity once it is five minutes or older. Utils.sort
 * puts selected apps first and keeps the given order within each group. follow, from AppTestBase,
 * is given the screen class each click is expected to open.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;

import com.evvonex.gamingtools.lauchapp.AppInfo;
import com.evvonex.gamingtools.ui.CompleteActivity;
import com.evvonex.gamingtools.ui.MainActivity;
import com.evvonex.gamingtools.ui.Step2Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the screens rest on, where a fault would hide. */
public class RulesTest extends AppTestBase {

    @Test
    public void boostIsThrottledForFiveMinutesAfterACleaning() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A few seconds inside the five minutes: the clock runs on while the click is made.
        PrefUtils.with(app).setLastCleaningTime(System.currentTimeMillis() - 5 * 60 * 1000 + 5000);
        home.findViewById(R.id.scanBtn).performClick();
        follow(home, CompleteActivity.class);

        // Exactly five minutes back when set, and a little more by the time of the click, so this
        // lies at or past the limit and the boost is allowed.
        PrefUtils.with(app).setLastCleaningTime(System.currentTimeMillis() - 5 * 60 * 1000);
        home.findViewById(R.id.scanBtn).performClick();
        follow(home, Step2Activity.class);
    }

    private static AppInfo app(String name, Boolean selected) {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppName(name);
        appInfo.setSelected(selected);
        return appInfo;
    }

    @Test
    public void sortPutsTheChosenFirstAndKeepsTheOrder() {
        // A null selection counts as not chosen: "c" stays among the unselected, in its place
        // between "a" and "e".
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(app("a", false), app("b", true),
                app("c", null), app("d", true), app("e", false)));
        List<String> names = new ArrayList<>();
        for (AppInfo appInfo : Utils.sort(apps)) {
            names.add(appInfo.getAppName());
        }
        // Worked case: the selected b and d come first in their input order, then the unselected
        // a, c and e in theirs.
        assertEquals(List.of("b", "d", "a", "c", "e"), names);
    }
}
