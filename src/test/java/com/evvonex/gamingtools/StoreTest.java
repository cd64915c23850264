/*
 * Exercises the app-info DAO on Robolectric's SQLite. Inserting a row with the same package and
 * name replaces it. The usage query lists higher counts first and puts a null count last.
 * Selection updates drive both selected lookups. Update and delete act only on a row whose package
 * and app name both match. order renders the usage-ordered rows as name-plus-count strings, so
 * each state can be compared in one line.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvonex.gamingtools.lauchapp.AppInfo;

import org.junit.Test;

/** The game list store through AppDatabase, on Robolectric's SQLite. */
public class StoreTest extends AppTestBase {

    /**
     * Package and app name are the two columns update and delete match on below, and usage may be
     * null.
     */
    private static AppInfo app(String packageName, String appName, Integer usage) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(packageName);
        appInfo.setAppName(appName);
        appInfo.setNumberOfUsage(usage);
        return appInfo;
    }

    private String order() throws Exception {
        StringBuilder order = new StringBuilder();
        // Worked case: rows A/9, B/7 and C/null give "A9 B7 Cnull", since a null count is appended
        // as the text null.
        for (AppInfo appInfo : onIo(() -> dao().loadAllAppInfosWithDescNumberOfUsage())) {
            order.append(appInfo.getAppName()).append(appInfo.getNumberOfUsage()).append(' ');
        }
        return order.toString().trim();
    }

    @Test
    public void insertReplacesTheSameKeyAndRowsComeBackByUsage() throws Exception {
        onIo(() -> {
            dao().insertAppInfos(app("a", "A", 2), app("b", "B", 7), app("c", "C", null));
            // Same package and name as the first row, so the row's count goes from 2 to 9 and no
            // second row is added.
            dao().insertAppInfo(app("a", "A", 9));
            return null;
        });
        assertEquals("A9 B7 Cnull", order());

        // Raising C from null to 12 moves it ahead of A9 and B7.
        onIo(() -> { dao().updateUsage("c", 12); return null; });
        assertEquals("C12 A9 B7", order());
    }

    @Test
    public void selectionLookupsAgree() throws Exception {
        onIo(() -> { dao().insertAppInfos(app("a", "A", 0), app("b", "B", 0)); return null; });
        // Rows start unselected, so the selected lookup gives null rather than the row.
        assertNull(onIo(() -> dao().getAppSelectedByPackageName("a")));

        onIo(() -> { dao().updateSelected("a", true); return null; });
        assertNotNull(onIo(() -> dao().getAppSelectedByPackageName("a")));
        assertNull(onIo(() -> dao().getAppSelectedByPackageName("b")));
        assertEquals("a", onIo(() -> dao().getSelectedGameList()).get(0).getPackageName());
        assertEquals(1, onIo(() -> dao().getSelectedGameList()).size());

        onIo(() -> { dao().updateSelected("a", false); return null; });
        assertTrue(onIo(() -> dao().getSelectedGameList()).isEmpty());
        assertEquals(false, onIo(() -> dao().getAppByPackageName("a")).getSelected());
    }

    @Test
    public void deleteAndUpdateMatchBothKeyColumns() throws Exception {
        onIo(() -> { dao().insertAppInfo(app("a", "A", 1)); return null; });

        // The name "Other" does not match the stored "A", so neither the update nor the delete
        // touches the row, which stays at A1.
        onIo(() -> { dao().updateAppInfos(app("a", "Other", 5)); dao().deleteAppInfos(app("a", "Other", 1)); return null; });
        assertEquals("A1", order());

        onIo(() -> { dao().updateAppInfos(app("a", "A", 5)); return null; });
        assertEquals("A5", order());
        // This delete removes the row even though its count is null and the stored count is 5, so
        // the count takes no part in the match.
        onIo(() -> { dao().deleteAppInfos(app("a", "A", null)); return null; });
        assertNull(onIo(() -> dao().getAppByPackageName("a")));
    }
}
