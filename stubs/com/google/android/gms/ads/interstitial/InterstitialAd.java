// Stand-in for Google Mobile Ads' InterstitialAd: a blank ad, delivered later on the main looper by load(),
// whose show() reports it shown and dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Posts a new blank ad to the callback on the main looper; the load never fails.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdLoadCallback<InterstitialAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Later on the main looper, reports "shown" then "dismissed" to the callback set by then.
     */
    public void show(@NonNull Activity activity) {
        // With no callback set this throws; the SDK's ad shows without one.
        new Handler(Looper.getMainLooper()).post(() -> {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
