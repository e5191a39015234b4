package mobi.melvono.adlibrary.internal.ad;

import mobi.melvono.adlibrary.internal.ad.bean.bottom.GuideAdBean;
import mobi.melvono.adlibrary.internal.utils.MyLog;

/** Listeners of the library's own (house) ads. */
public class AdListener {

    /** The guide ads' listener: the base class logs, subclasses act. */
    public static class BottomAdListener {

        public void onAdLoaded(GuideAdBean bean) {
            MyLog.d(MyLog.TAG, "guide ad loaded: " + (bean != null ? bean.packageName : null));
        }

        public void onAdFailed(int errorCode, String errorMsg) {
            MyLog.d(MyLog.TAG, "guide ad failed: " + errorCode + " " + errorMsg);
        }

        public void onAdClicked() {
            MyLog.d(MyLog.TAG, "guide ad clicked");
        }

        public void onAdClosed() {
            MyLog.d(MyLog.TAG, "guide ad closed");
        }
    }
}
