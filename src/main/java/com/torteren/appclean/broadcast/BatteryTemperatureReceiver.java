package com.torteren.appclean.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands the battery temperature of each ACTION_BATTERY_CHANGED broadcast, in degrees Celsius, to
 * the callback; a broadcast that arrives before a callback is set is skipped.
 */
public class BatteryTemperatureReceiver extends BroadcastReceiver {
    /**
     * Unset until setCallback is called. Setting it replaces the old one, so only one listener is
     * told.
     */
    private BroadcastCallback callback;

    public interface BroadcastCallback {
        void onDataReceived(float data);
    }

    public void setCallback(BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A broadcast with no temperature extra reports 0 degrees.
        if (callback != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // The extra is in tenths of a degree, e.g. 352 becomes 35.2.
            callback.onDataReceived(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
        }
    }
}
