/*
 * Pins down the figures the app reads from the device, using Robolectric shadows as the device.
 * Shadowed memory info goes into RAMBoosterUtil.getMemoryStatus, registered StatFs figures go into
 * FileUtils, and a shadowed process list shows which package RAMBooster asks the system to kill.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Memory status, storage figures and the RAM clearing the result screens run: what the app reads from the device. */
public class DeviceTest extends AppTestBase {

    /**
     * 1,048,576 bytes.
     */
    private static final long MB = 1024 * 1024;

    @Test
    public void memoryStatusGivesTotalAvailableAndUsedPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4096 * MB;
        memoryInfo.availMem = 1536 * MB;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        // Results are in MB: 4096 total and 1536 available. Used memory is (4096 − 1536) / 4096 =
        // 62.5 %, and the expected 63 shows the percentage is rounded, not truncated.
        assertEquals(List.of(4096, 1536, 63), RAMBoosterUtil.getInstance().getMemoryStatus(activity));
    }

    @Test
    public void storageFiguresComeFromStatFsAndExternalIsDashesWhenNotMounted() {
        // Arguments are total, free and available blocks; each size in bytes is a block count
        // times ShadowStatFs.BLOCK_SIZE.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(1000 * block, FileUtils.getTotalInternalMemorySize());
        assertEquals(250 * block, FileUtils.getAvailableInternalMemorySize());
        // The text forms must equal Formatter.formatFileSize for the same byte counts.
        assertEquals(Formatter.formatFileSize(app, 250 * block), FileUtils.getAvailableInternalMemorySize(app));
        assertEquals(Formatter.formatFileSize(app, 1000 * block), FileUtils.getTotalInternalMemorySize(app));

        // With external storage not mounted, both external figures fall back to "--".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("--", FileUtils.getAvailableExternalMemorySize(app));
        assertEquals("--", FileUtils.getTotalExternalMemorySize(app));
    }

    @Test
    public void clearingRamKillsAnotherPackagesBackgroundProcesses() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.racer";
        process.importanceReasonComponent = new ComponentName("com.example.racer", "com.example.racer.Sync");
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(List.of(process));

        new RAMBooster(app).clearRAM();
        // The shadow records the last package passed to killBackgroundProcesses, which here is the
        // running process's package.
        assertEquals("com.example.racer", shadowOf(activityManager).getBackgroundPackage());
    }
}
