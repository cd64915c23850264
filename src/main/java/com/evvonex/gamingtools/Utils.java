/*
 * Stateless static helpers shared across the app. They look up an installed package's icon or
 * presence through PackageManager, open this app's store listing, and reorder a list of AppInfo so
 * that selected entries come first.
 */
package com.evvonex.gamingtools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evvonex.gamingtools.lauchapp.AppInfo;

import java.util.List;

import timber.log.Timber;

public class Utils {
    /**
     * Returns null when the package is not installed, after printing and logging the error, so
     * callers must handle a null icon.
     */
    public static Drawable getDrawableIconFromPackageName(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Timber.e("getDrawableIconFromPackageName: err = " + e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * Starts out true and turns false only when getPackageInfo throws NameNotFoundException; flags
     * 0 asks for no extra package details.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        boolean found = true;
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    public static void goToGooglePlayRateApp(final Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // If no installed activity handles the market scheme, the store page is opened as a web
        // URL instead; that second startActivity is not wrapped in a catch.
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * A bubble sort, done in place, that moves entries whose getSelected() is TRUE ahead of the
     * rest and keeps their relative order; null counts as unselected. For example, [F, T, null, T]
     * becomes [T, F, T, null] after pass 1, [T, T, F, null] after pass 2, and pass 3 makes no
     * swap, which ends the loop. An empty list skips the loop and comes back unchanged.
     */
    public static List<AppInfo> sort(List<AppInfo> appInfoList) {

        int passes = 0;

        boolean flag = true;

        while (flag) {
            // Each pass sinks one more unselected entry to the tail, so the next scan can stop one
            // position earlier.
            passes++;
            flag = false;
            for (int i = 0; i < appInfoList.size() - passes; i++) {
                boolean a1 = false, b1 = false;

                if (appInfoList.get(i).getSelected() != null && appInfoList.get(i).getSelected()) {
                    a1 = true;
                }
                if (appInfoList.get(i + 1).getSelected() != null && appInfoList.get(i + 1).getSelected()) {
                    b1 = true;
                }

                // Only an unselected entry followed by a selected one is swapped. Equal pairs stay
                // put, which keeps the sort stable.
                if (!a1 && b1) {
                    AppInfo temp = appInfoList.get(i);
                    appInfoList.set(i, appInfoList.get(i + 1));
                    appInfoList.set(i + 1, temp);
                    flag = true;
                }
            }

        }

        return appInfoList;
    }
}
