/*
 * Reports free and total space on the device's data partition and on primary external storage,
 * either as raw bytes or as localized strings from Formatter.formatFileSize. Each query builds a
 * fresh StatFs for the path and multiplies a block count by the block size. The external variants
 * first call externalMemoryAvailable and return "--" when storage is not mounted.
 */
package com.evvonex.gamingtools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class FileUtils {
    /**
     * True only for the MEDIA_MOUNTED state; read-only, removed or unmounted storage gives false.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static String getAvailableInternalMemorySize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both values are long so the product cannot overflow int. For example, 1,000,000 free
        // blocks of 4096 bytes gives 4,096,000,000 bytes, which is past the int range.
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return Formatter.formatFileSize(context, availableBlocks * blockSize);
    }

    /**
     * Gives the same figure as the Context overload, but as raw bytes for arithmetic or
     * comparisons.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    public static String getTotalInternalMemorySize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        // The block count covers the whole partition, so this is capacity, not free space.
        long totalBlocks = stat.getBlockCountLong();
        return Formatter.formatFileSize(context, totalBlocks * blockSize);
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    public static String getAvailableExternalMemorySize(Context context) {
        // Checked first so StatFs is never built for an unmounted path. Callers must treat "--" as
        // a display value, not a number.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return Formatter.formatFileSize(context, availableBlocks * blockSize);
        } else {
            return "--";
        }
    }

    public static String getTotalExternalMemorySize(Context context) {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return Formatter.formatFileSize(context, totalBlocks * blockSize);
        } else {
            return "--";
        }
    }
}
