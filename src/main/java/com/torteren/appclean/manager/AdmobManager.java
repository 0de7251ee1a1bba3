package com.torteren.appclean.manager;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads the native and interstitial ads. Each ad goes to the callback set when it arrives, so a
 * callback may be set just after the load starts.
 */
public class AdmobManager {
    /** Google's published test ad unit ids. */
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static AdmobManager instance;
    private final Context context;
    private SetNativeAdClick setNativeAdClick;
    private Callback callback;

    private AdmobManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls at once still build a single instance.
     */
    public static synchronized AdmobManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity for its whole
            // lifetime.
            instance = new AdmobManager(context.getApplicationContext());
        }
        return instance;
    }

    public void initSmallNativeAd() {
        // setCallbackClick must have been called by the time the ad arrives, since the listener is
        // read then.
        NativeAd.load(context, NATIVE_AD_UNIT_ID, nativeAd -> setNativeAdClick.setCallBack(nativeAd));
    }

    public void initNewPageAd() {
        // setCallback must have been called by the time the ad arrives, since the callback is read
        // then.
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, ad -> callback.setCallBack(ad));
    }

    public void setCallbackClick(SetNativeAdClick setNativeAdClick) {
        this.setNativeAdClick = setNativeAdClick;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface SetNativeAdClick {
        void setCallBack(NativeAd nativeAd);
    }

    public interface Callback {
        void setCallBack(InterstitialAd ad);
    }
}
