/*
 * Reads the device's RAM through ActivityManager.MemoryInfo and turns the byte counts into GB,
 * rounded to two decimals.
 */
package com.torteren.appclean.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's RAM figures in GB, rounded to two decimals.
 */
public class PhoneCacheUtils {
    /**
     * 1024 * 1024 * 1024 is 2^30, which still fits in an int before it widens to double.
     */
    private static final double BYTES_PER_GB = 1024 * 1024 * 1024;

    /** RAM in use: total minus available. */
    public static double getUsedMemorySize(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return toGb(memoryInfo.totalMem - memoryInfo.availMem);
    }

    /** RAM in all. */
    public static double getMaxMemorySize(Context context) {
        return toGb(getMemoryInfo(context).totalMem);
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private static double toGb(long bytes) {
        // Scaling by 100, rounding and dividing back keeps two decimals, e.g. 1610612736 bytes
        // gives 1.5 GB, then 150, then 1.5.
        return Math.round(bytes / BYTES_PER_GB * 100) / 100.0;
    }
}
