// Stand-in for Google Mobile Ads' NativeAd: a blank ad, delivered later on the main looper by load().
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoadCallback;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();

    /**
     * Posts a new blank ad to the callback on the main looper; the load never fails.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdLoadCallback<NativeAd> callback) {
        // The SDK loads native ads through AdLoader instead.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new NativeAd()));
    }

    @NonNull
    public MediaContent getMediaContent() {
        return mediaContent;
    }
}
