// Stand-in for com.gyf.immersionbar's ImmersionBar: sets the activity window's status-bar colour.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(int colorResId) {
        statusBarColor = activity.getColor(colorResId);
        return this;
    }

    @SuppressWarnings("deprecation")
    public void init() {
        // Only sets the colour here; the real init also adjusts window flags and the content
        // layout.
        activity.getWindow().setStatusBarColor(statusBarColor);
    }
}
