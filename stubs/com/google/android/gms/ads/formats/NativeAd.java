// Stand-in for Google Mobile Ads (<= 11.x) com.google.android.gms.ads.formats.NativeAd (ad service).
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
