// Stand-in for Google Mobile Ads' ResponseInfo: a bare type.
package com.google.android.gms.ads;

public class ResponseInfo {
}
