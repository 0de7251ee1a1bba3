// Stand-in for Google Mobile Ads' AdError: a bare type, since the stand-in's ads never fail to show.
package com.google.android.gms.ads;

public class AdError {
}
