// Stand-in for Google Mobile Ads' AppOpenAd: the methods that AppOpenAdModel overrides, and a load() that
// delivers a blank ad later on the main looper, whose show() reports it shown and dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class AppOpenAd {
    /**
     * Posts a new blank ad to the callback on the main looper; the load never fails.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdLoadCallback<AppOpenAd> callback) {
        // Takes no AdRequest, unlike the SDK's load.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new BlankAppOpenAd(adUnitId)));
    }

    @NonNull
    public abstract String getAdUnitId();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback);

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setImmersiveMode(boolean immersiveMode);

    public abstract void show(@NonNull Activity activity);

    public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener);

    @Nullable
    public abstract OnPaidEventListener getOnPaidEventListener();

    @NonNull
    public abstract ResponseInfo getResponseInfo();

    /**
     * The blank ad that load() delivers: it keeps what it is given, and its show() draws nothing but
     * reports the ad shown and dismissed.
     */
    private static class BlankAppOpenAd extends AppOpenAd {
        private final String adUnitId;
        private final ResponseInfo responseInfo = new ResponseInfo();
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        BlankAppOpenAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {
            this.fullScreenContentCallback = fullScreenContentCallback;
        }

        @Nullable
        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return fullScreenContentCallback;
        }

        /**
         * The flag is ignored here.
         */
        @Override
        public void setImmersiveMode(boolean immersiveMode) {
        }

        /**
         * Later on the main looper, reports "shown" then "dismissed" to the callback set by then.
         */
        @Override
        public void show(@NonNull Activity activity) {
            // Throws if no callback was set, while the SDK's ad shows without one.
            new Handler(Looper.getMainLooper()).post(() -> {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            });
        }

        @Override
        public void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener) {
            this.onPaidEventListener = onPaidEventListener;
        }

        @Nullable
        @Override
        public OnPaidEventListener getOnPaidEventListener() {
            return onPaidEventListener;
        }

        @NonNull
        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }
    }
}
