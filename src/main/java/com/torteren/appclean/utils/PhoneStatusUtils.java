package com.torteren.appclean.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.torteren.appclean.model.MyProcessModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device figures for the device scan and the running third-party apps for the background list.
 */
public class PhoneStatusUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The system-on-chip model (from Android 12), else the hardware name, else "Unknown". */
    public static String getCpuInfo() {
        // SOC_MODEL exists only from Android 12. Before that, UNKNOWN sends the code on to the
        // hardware name.
        String cpu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : Build.UNKNOWN;
        if (Build.UNKNOWN.equals(cpu)) {
            cpu = Build.HARDWARE;
        }
        // Build.HARDWARE can be empty or "unknown" too, and both become "Unknown".
        return cpu == null || cpu.isEmpty() || Build.UNKNOWN.equals(cpu) ? "Unknown" : cpu;
    }

    /** {used bytes, total bytes} of the external storage. */
    public static long[] getExternalStorageUsage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        // Available bytes counts only what apps may use, so "used" includes space reserved for the
        // system.
        return new long[]{total - statFs.getAvailableBytes(), total};
    }

    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /** The whole display in pixels, bars included. */
    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** The OpenGL ES version the device supports, e.g. "3.2", or "Unknown". */
    public static String getOpenGlES(Context context) {
        ConfigurationInfo info = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
        // An undefined version reads as 0, which is shown as "Unknown" rather than "0.0".
        return info.reqGlEsVersion == ConfigurationInfo.GL_ES_VERSION_UNDEFINED ? "Unknown" : info.getGlEsVersion();
    }

    /**
     * The Vulkan version that the device declares in its android.hardware.vulkan.version feature
     * file (read directly, as there is no Context to ask the PackageManager), or "Unknown".
     */
    public static String getVulkanVersion() {
        // Only a decimal version value matches, so a hex-written value is not found.
        Pattern pattern = Pattern.compile("android\\.hardware\\.vulkan\\.version\"\\s+version=\"(\\d+)\"");
        // The vendor folder is searched first, so its declaration wins over the system one.
        for (String dir : new String[]{"/vendor/etc/permissions", "/system/etc/permissions"}) {
            File[] files = new File(dir).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                try (Scanner scanner = new Scanner(file, StandardCharsets.UTF_8.name())) {
                    // The \A delimiter reads the whole file as one token, and an empty file gives
                    // "".
                    Matcher matcher = pattern.matcher(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
                    if (matcher.find()) {
                        // Vulkan packs major.minor.patch into 10, 10 and 12 bits, e.g. 4198400 is 1.1.0.
                        int version = Integer.parseInt(matcher.group(1));
                        return (version >>> 22) + "." + (version >> 12 & 0x3ff) + "." + (version & 0xfff);
                    }
                } catch (IOException e) {
                    // An unreadable file declares nothing.
                }
            }
        }
        return "Unknown";
    }

    /**
     * Installed apps that are neither system apps nor this app and are not stopped (a stopped app
     * was never started or was force-stopped), each with its label, package name and icon.
     */
    public static List<MyProcessModel> getRunning3rdApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<MyProcessModel> list = new ArrayList<>();
        // Flags 0 asks for no extra data. From Android 11, only packages visible to this app are
        // returned.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // One mask test requires the system and stopped flags to both be clear.
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                list.add(new MyProcessModel(info.loadLabel(packageManager).toString(), info.packageName, info.loadIcon(packageManager)));
            }
        }
        return list;
    }
}
