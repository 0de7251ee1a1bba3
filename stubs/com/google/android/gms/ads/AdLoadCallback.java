// Stand-in for Google Mobile Ads' AdLoadCallback: told of each loaded ad (the stand-in's loads never fail).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * An interface here; the SDK's is an abstract class.
 */
public interface AdLoadCallback<AdT> {
    void onAdLoaded(@NonNull AdT ad);
}
