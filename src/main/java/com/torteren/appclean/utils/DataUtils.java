package com.torteren.appclean.utils;

import com.torteren.appclean.R;
import com.torteren.appclean.model.ResultModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Size formatting for the clean screens and the entries of the result screen.
 */
public class DataUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** The index in UNITS of the largest unit (steps of 1024, up to GB) that the count reaches. */
    private static int getUnitIndex(long bytes) {
        int index = 0;
        // For example, 1536 reaches 1024 but not 1048576, giving index 1 (KB). Counts past 1 GB
        // stay in GB.
        while (index < UNITS.length - 1 && bytes >= 1L << (10 * (index + 1))) {
            index++;
        }
        return index;
    }

    /** The unit that getCorrectData gives the same count in: "B", "KB", "MB" or "GB". */
    public static String getUnit(long bytes) {
        return UNITS[getUnitIndex(bytes)];
    }

    /** The count in getUnit's unit, rounded half up to at most two decimals, e.g. "1.5". */
    public static String getCorrectData(long bytes) {
        BigDecimal unit = BigDecimal.valueOf(1L << (10 * getUnitIndex(bytes)));
        // The division rounds to two places before stripping: 1536 gives 1.50, then "1.5".
        // toPlainString turns 10.00, which strips to 1E+1, into "10".
        return BigDecimal.valueOf(bytes).divide(unit, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The value as it prints, rounded half up to two decimals. */
    public static float getFloatTwo(float value) {
        // Going through Float.toString rounds the printed decimal, so 1.005f gives 1.01 and not
        // the binary value's 1.00.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** A new list of every job that the result screen offers, each with its type. */
    public static List<ResultModel> getResult() {
        List<ResultModel> results = new ArrayList<>();
        // The order added here is the order the list is returned in. The last argument is each
        // job's type.
        results.add(new ResultModel("App Process", "Close the apps running in the background", R.mipmap.img_app_process, "appProcess"));
        results.add(new ResultModel("Large File", "Find the big files that fill your storage", R.mipmap.img_large_file, "largeFile"));
        results.add(new ResultModel("Device Scan", "See your phone's hardware and system", R.mipmap.img_device_scan, "deviceScan"));
        results.add(new ResultModel("Battery Info", "Check your battery's state and health", R.mipmap.img_battery_info, "battery"));
        results.add(new ResultModel("WhatsApp Clean", "Clear WhatsApp's cache and media", R.mipmap.img_whatsapp, "whatsapp"));
        results.add(new ResultModel("Instagram Clean", "Clear Instagram's cache and media", R.mipmap.imginstagram_clean, "instagramClean"));
        results.add(new ResultModel("Telegram Clean", "Clear Telegram's cache and media", R.mipmap.img_telegram_clean, "telegramClean"));
        results.add(new ResultModel("TikTok Clean", "Clear TikTok's cache and media", R.mipmap.img_tiktok_clean, "tiktokClean"));
        return results;
    }
}
