// Stand-in for Google Mobile Ads' FullScreenContentCallback: the events of a full-screen ad, each a no-op
// until overridden.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * No onAdImpression here, which the SDK's has.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }
}
