// Stand-in for Google Mobile Ads (<= 11.x) com.google.android.gms.ads.AdRequest (ad service).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
