package mobi.melvono.adlibrary.internal.ad;

public interface OnAdClickListener {
    void onAdClicked();
}
