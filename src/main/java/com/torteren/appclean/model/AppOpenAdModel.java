/*
 * Provides a concrete AppOpenAd whose overrides hold no state: each setter discards its argument
 * and each getter returns a fixed value, so nothing set here is ever read back.
 */
package com.torteren.appclean.model;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdModel extends AppOpenAd {
    @NonNull
    @Override
    public String getAdUnitId() {
        return "";
    }

    /**
     * The callback is dropped, so getFullScreenContentCallback keeps returning null after this
     * call.
     */
    @Override
    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {

    }

    @Nullable
    @Override
    public FullScreenContentCallback getFullScreenContentCallback() {
        return null;
    }

    @Override
    public void setImmersiveMode(boolean immersiveMode) {

    }

    /**
     * Has an empty body, so no ad is drawn on the given Activity and no callback runs.
     */
    @Override
    public void show(@NonNull Activity activity) {

    }

    @Override
    public void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener) {

    }

    @Nullable
    @Override
    public OnPaidEventListener getOnPaidEventListener() {
        return null;
    }

    @NonNull
    @Override
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
