package mobi.melvono.adlibrary.internal.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

import mobi.melvono.adlibrary.internal.ad.adapter.BottomAdAdapter;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.BottomConfigAdBean;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.GuideAdBean;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.utils.FileUtil;
import mobi.melvono.adlibrary.internal.utils.MD5Utils;
import mobi.melvono.adlibrary.internal.utils.MyLog;
import mobi.melvono.adlibrary.internal.utils.SharePUtil;

/**
 * Started from the guide download notification ("action_install_app"): opens the installer for
 * each guide APK of the ad config that is downloaded whole (MD5 matches) and not installed yet.
 */
public class AdPreloadService extends IntentService {

    public static final String ACTION_INSTALL_APP = "action_install_app";

    public AdPreloadService() {
        super("AdPreloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_INSTALL_APP.equals(intent.getAction())) {
            return;
        }
        installDownloaded(this, BottomAdAdapter.BOTTOM_GUIDE);
        installDownloaded(this, BottomAdAdapter.FLOW_GUIDE);
    }

    private static void installDownloaded(Context context, String guideType) {
        BottomConfigAdBean config = AdConfigLoader.getInstance(context).getGuideConfig(guideType);
        List<GuideAdBean> beans = config != null ? config.updateInfos : null;
        if (beans == null) {
            return;
        }
        for (GuideAdBean bean : beans) {
            String path = SharePUtil.getString(context, bean.packageName, "");
            if (!FileUtil.isAppInstalled(context, bean.packageName) && new File(path).exists()
                    && MD5Utils.verifyInstallPackage(path, bean.md5)) {
                MyLog.d(MyLog.TAG, "install guide apk " + path);
                FileUtil.openFile(context, new File(path));
            }
        }
    }
}
