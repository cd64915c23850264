package com.evvonex.gamingtools;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvonex.gamingtools.ui.MainActivity;
import com.evvonex.gamingtools.ui.SplashActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * The start, not a test: does the host's part on Robolectric. Installs the user apps named in
 * -Dapps=package=Label,..., starts SplashActivity, follows it to Home and prints what Home shows.
 * Run by name: see README.md.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        for (String app : System.getProperty("apps", "").split(",")) {
            if (app.contains("=")) {
                installApp(app.substring(0, app.indexOf('=')), app.substring(app.indexOf('=') + 1), true);
            }
        }
        // The device's data partition is the disk of this machine, measured in the folder the start
        // runs in.
        File disk = new File(System.getProperty("user.dir"));
        long block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / block),
                (int) (disk.getFreeSpace() / block), (int) (disk.getUsableSpace() / block));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity home = follow(splash, MainActivity.class);
        RecyclerView tray = home.findViewById(R.id.recyclerView);
        waitUntil(() -> tray.getAdapter() != null);

        // The first ping reading comes after two seconds.
        TextView title = home.findViewById(R.id.titleText);
        String appName = title.getText().toString();
        advanceUntil(() -> !title.getText().toString().equals(appName));

        StringBuilder found = new StringBuilder();
        for (AppData appData : PrefUtils.with(home).getAppNameList()) {
            found.append(" [").append(appData.getAppName()).append("]");
        }
        System.out.println("User apps the start saved:" + found);
        System.out.println("Home: " + title.getText());
        System.out.println("Storage used: " + ((ArcProgress) home.findViewById(R.id.storageProgress)).getProgress() + " %");
        System.out.print("Game tray:");
        layOut(tray);
        for (int i = 0; i < tray.getChildCount(); i++) {
            System.out.print(" [" + ((TextView) tray.getChildAt(i).findViewById(R.id.appName)).getText() + "]");
        }
        System.out.println();
    }
}
