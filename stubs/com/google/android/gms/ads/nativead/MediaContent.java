// Stand-in for Google Mobile Ads' MediaContent: a bare type.
package com.google.android.gms.ads.nativead;

public class MediaContent {
}
