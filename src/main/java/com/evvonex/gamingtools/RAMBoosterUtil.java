/*
 * Reads the device's memory totals and asks the system to kill the background processes of other
 * packages, then requests garbage collection in this process. getMemoryStatus returns a
 * three-entry list of total megabytes, available megabytes and used percent. freeMemory gathers
 * package names from running tasks, app tasks and running app processes and passes each one to
 * killBackgroundProcesses. The two methods share no state and can be called in any order through
 * the one shared instance.
 */
package com.evvonex.gamingtools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class RAMBoosterUtil {
    /**
     * Bytes per megabyte (1,048,576), used to turn the byte counts from MemoryInfo into whole
     * megabytes.
     */
    private static final long MEMORY_UNIT = 1024 * 1024;

    private static RAMBoosterUtil instance;
    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static RAMBoosterUtil getInstance() {
        if(instance == null) {
            instance = new RAMBoosterUtil();
        }
        return instance;
    }

    public List<Integer> getMemoryStatus(Activity activity) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // All three values are truncated by integer division. With 1536 MB available of 4096 MB
        // total, percent is 153600 / 4096 = 37.5, truncated to 37. A total under one megabyte
        // would make the divisor zero and throw ArithmeticException.
        int
                totalMemory = (int) (mi.totalMem / MEMORY_UNIT),
                availableMemory = (int) (mi.availMem / MEMORY_UNIT),
                percent = (int) ((mi.availMem / MEMORY_UNIT) * 100 / (mi.totalMem / MEMORY_UNIT));

        // The order is fixed: index 0 is total MB, index 1 is available MB, and index 2 is used
        // percent (100 - 37 = 63 in the example above).
        List<Integer> memoryList = new ArrayList<>();
        memoryList.add(totalMemory);
        memoryList.add(availableMemory);
        memoryList.add(100 - percent);
        return memoryList;
    }

    public void freeMemory(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // At most 100 tasks are returned, and each task's top activity package is passed for
        // killing.
        List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : services) {
            activityManager.killBackgroundProcesses(runningTaskInfo.topActivity.getPackageName());

        }

        // getAppTasks needs API 21. The kill inside the loop additionally needs API 23, so on API
        // 21–22 the loop runs without killing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activityManager.killBackgroundProcesses(appTask.getTaskInfo().topActivity.getPackageName());

            }

        }

        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        // Only processes whose importanceReasonComponent and its package name are both non-null
        // contribute a package to kill.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
            if (runningAppProcessInfo.importanceReasonComponent != null && runningAppProcessInfo.importanceReasonComponent.getPackageName() != null)
                activityManager.killBackgroundProcesses(runningAppProcessInfo.importanceReasonComponent.getPackageName());
        }
        // Finalization and garbage collection act only on this app's own heap, after the kill
        // requests have been made.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

}
