package mobi.melvono.adlibrary.internal.ad;

import android.content.Context;

import mobi.melvono.adlibrary.internal.ad.AdListener.BottomAdListener;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.BottomConfigAdBean;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.GuideAdBean;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.utils.FileUtil;
import mobi.melvono.adlibrary.internal.utils.MyLog;
import mobi.melvono.adlibrary.internal.utils.StringUtil;

/**
 * Picks the guide ad (an APK the app promotes) for a bottom_guide or flow_guide flow from the ad
 * config's guide section.
 */
public class BottomAdManager {

    public static final int ERROR_NO_CONFIG = 1;
    public static final int ERROR_NO_FILL = 2;

    private static BottomAdManager sInstance;
    private final Context mContext;

    private BottomAdManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BottomAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BottomAdManager(context);
        }
        return sInstance;
    }

    /**
     * Answers listener with the guide of this type whose app is not installed yet: the one whose
     * updateId is flow.key when the key is set, else the one of highest weight.
     */
    public void getDotcAdBean(String type, Flow flow, BottomAdListener listener) {
        BottomConfigAdBean config = AdConfigLoader.getInstance(mContext).getGuideConfig(type);
        if (config == null || config.updateInfos == null || config.updateInfos.isEmpty()) {
            listener.onAdFailed(ERROR_NO_CONFIG, "no_config");
            return;
        }
        String key = flow != null ? flow.key : null;
        GuideAdBean chosen = null;
        for (GuideAdBean bean : config.updateInfos) {
            if (bean == null || StringUtil.isEmpty(bean.apkUrl)
                    || (!StringUtil.isEmpty(key) && !key.equals(bean.updateId))
                    || FileUtil.isAppInstalled(mContext, bean.packageName)) {
                continue;
            }
            if (chosen == null || bean.weight > chosen.weight) {
                chosen = bean;
            }
        }
        if (chosen == null) {
            listener.onAdFailed(ERROR_NO_FILL, "no_fill");
            return;
        }
        MyLog.d(MyLog.TAG, type + " guide ad: " + chosen.packageName + " from " + chosen.apkUrl);
        chosen.setDotcAdListener(listener);
        listener.onAdLoaded(chosen);
    }
}
