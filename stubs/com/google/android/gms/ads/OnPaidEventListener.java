// Stand-in for Google Mobile Ads' OnPaidEventListener: a bare type, no ad here earns anything.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
}
