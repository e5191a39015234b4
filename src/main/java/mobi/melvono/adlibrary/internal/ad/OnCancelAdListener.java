package mobi.melvono.adlibrary.internal.ad;

/** Called when the user closes an ad (its close button). */
public interface OnCancelAdListener {
    void cancelAd();
}
