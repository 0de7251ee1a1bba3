package com.torteren.appclean.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Battery figures from the sticky ACTION_BATTERY_CHANGED intent and BatteryManager.
 */
public class PhoneBatteryUtils {

    /**
     * The last battery broadcast, or an empty intent when the platform has none, so every extra
     * falls back to its default.
     */
    private static Intent getBatteryIntent(Context context) {
        // With a null receiver this only reads the sticky broadcast. Nothing is registered, so
        // nothing needs unregistering.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent != null ? intent : new Intent();
    }

    private static BatteryManager getBatteryManager(Context context) {
        return (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }

    /** The charge in %, the same figure as getBatteryLevel. */
    public static int getBatteryPower(Context context) {
        return getBatteryLevel(context);
    }

    /** The charge in %: EXTRA_LEVEL out of EXTRA_SCALE, e.g. 150 of 200 gives 75; 0 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent intent = getBatteryIntent(context);
        // Multiplying before dividing keeps integer precision. An empty intent gives 0 * 100 / 100
        // = 0.
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public static String getBatteryStatus(Context context) {
        switch (getBatteryIntent(context).getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not charging";
            default:
                return "Unknown";
        }
    }

    /**
     * While charging, the time until full that the platform computes; otherwise the charge left
     * (µAh) over the current drawn (µA, negative while discharging) gives the hours left. "Unknown"
     * when the platform gives no such figures.
     */
    public static String getRemainingTime(Context context) {
        BatteryManager batteryManager = getBatteryManager(context);
        long millis = -1;
        // The default of 0 is not CHARGING, so a missing status takes the discharging path.
        if (getBatteryIntent(context).getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A return of -1 means the time is not known and becomes "Unknown" below. Before
                // Android 9, charging always reads "Unknown".
                millis = batteryManager.computeChargeTimeRemaining();
            }
        } else {
            // An unsupported property reads as Integer.MIN_VALUE.
            long charge = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            long current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Only a negative current, that is discharging, gives a time. Zero current would
            // divide by zero and is excluded too.
            if (charge > 0 && current < 0 && current != Integer.MIN_VALUE) {
                // For example, 2000000 µAh at -500000 µA gives 4 h, or 14400000 ms. The multiply
                // is done in long.
                millis = charge * 3600000L / -current;
            }
        }
        if (millis < 0) {
            return "Unknown";
        }
        long minutes = millis / 60000;
        // For example, 14400000 ms is 240 min, which gives "4h 0min".
        return minutes / 60 + "h " + minutes % 60 + "min";
    }

    /** The voltage in mV, 0 when unknown. */
    public static int getBatteryVoltage(Context context) {
        return getBatteryIntent(context).getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    /**
     * The full capacity in mAh: the charge left (µAh) over the charge in %, e.g. 2000000µAh at 50%
     * gives 4000mAh; 0 when the platform lacks either figure.
     */
    public static double getBatteryCapacityAll(Context context) {
        BatteryManager batteryManager = getBatteryManager(context);
        int charge = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Multiplying by 10.0 turns the percent into the µAh-to-mAh divisor and forces a
        // floating-point division.
        return charge > 0 && capacity > 0 ? charge / (capacity * 10.0) : 0;
    }

    /**
     * The battery's technology, e.g. "Li-ion", read from the kernel's power-supply file (there is
     * no Context to reach the battery intent); "Unknown" when it cannot be read.
     */
    public static String getBatteryType() {
        // try-with-resources closes the reader even when reading fails.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/power_supply/battery/technology"))) {
            String line = reader.readLine();
            // A blank or empty first line also gives "Unknown".
            return line != null && !line.trim().isEmpty() ? line.trim() : "Unknown";
        } catch (IOException e) {
            return "Unknown";
        }
    }
}
