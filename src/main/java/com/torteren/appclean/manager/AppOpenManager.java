package com.torteren.appclean.manager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the app-open ad that the splash shows once it has loaded.
 */
public class AppOpenManager {
    /** Google's published test ad unit id. */
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
    /**
     * Built lazily on first getInstance.
     */
    private static AppOpenManager instance;
    /** The loaded ad, null until a load delivers one and again once it has been shown. */
    public AppOpenAd currentAppOpenAd;

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    /** Starts loading an ad into currentAppOpenAd. */
    public void loadAd(Context context) {
        // A later load overwrites any ad still held, shown or not.
        AppOpenAd.load(context, AD_UNIT_ID, ad -> currentAppOpenAd = ad);
    }

    /**
     * Lets a caller clear or replace the ad without loading.
     */
    public void setCurrentAppOpenAd(AppOpenAd currentAppOpenAd) {
        this.currentAppOpenAd = currentAppOpenAd;
    }

    /**
     * Shows the current ad, in immersive mode or not, and clears it, since an ad shows only once.
     */
    public void showAppOpenAd(Activity activity, AppOpenAdShowCallback callback, boolean immersiveMode) {
        // currentAppOpenAd must not be null here, so callers need a loaded ad before calling.
        currentAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAppOpenAdShow();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAppOpenAdShowComplete();
            }

            // A failed show ends the flow like a dismissal, so the caller moves on either way.
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                callback.onAppOpenAdShowComplete();
            }
        });
        currentAppOpenAd.setImmersiveMode(immersiveMode);
        currentAppOpenAd.show(activity);
        // Cleared as soon as show is called. The callback set above keeps working for the ad being
        // shown.
        currentAppOpenAd = null;
    }

    public interface AppOpenAdShowCallback {
        void onAppOpenAdShow();

        void onAppOpenAdShowComplete();
    }
}
