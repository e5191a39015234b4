/*
 * Serves "guide" ads: loadAd asks BottomAdManager for a GuideAdBean on a new thread, and the
 * shared mDotcAdListener wraps the result in a BottomNativeData typed 14 for flow_guide or 13
 * otherwise, then reports it to onAdLoadlistener. A click on the ad shows a toast if the package
 * is already installed, opens a cached APK whose MD5 checks out, or else starts one download
 * through DownLoadApkThreadPool with a progress notification. mIsDownloading stops a second
 * download from starting while one is running. The APK path is stored in SharePUtil under the
 * package name, and the downloaded size is stored under "apk_size_" plus the package name, so the
 * click handler and the download callbacks agree on which file to check.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.util.UUID;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.AdListener.BottomAdListener;
import mobi.melvono.adlibrary.internal.ad.BottomAdManager;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.GuideAdBean;
import mobi.melvono.adlibrary.internal.ad.nativeview.BottomNativeData;
import mobi.melvono.adlibrary.internal.ad.nativeview.GiudeNotification;
import mobi.melvono.adlibrary.internal.app.AdPreloadService;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.net.DownLoadApkListener;
import mobi.melvono.adlibrary.internal.utils.FileUtil;
import mobi.melvono.adlibrary.internal.utils.MD5Utils;
import mobi.melvono.adlibrary.internal.utils.MyLog;
import mobi.melvono.adlibrary.internal.utils.SharePUtil;
import mobi.melvono.adlibrary.internal.utils.download.DownLoadApkPoolRunnable;
import mobi.melvono.adlibrary.internal.utils.download.DownLoadApkThreadPool;

public class BottomAdAdapter extends AdAdapter{

    /**
     * The two adType values; only FLOW_GUIDE changes behaviour, choosing ad type 14 instead of 13.
     */
    public static final String BOTTOM_GUIDE = "bottom_guide";
    public static final String FLOW_GUIDE = "flow_guide";
    private static final String APK = "apk";
    private static final String GP = "gp";
    /**
     * Passed to each download task and handed back as the flag argument of its callbacks.
     */
    private static final int DOWNLOAD_FLAG_GUIDE_APK = 1;

    private Flow mFlow;
    private OnAdClickListener onAdClickListener;
    private OnCancelAdListener onCancelAdListener;
    private AdNode mAdNode;
    private String mAdType;
    private String mNativeSession;
    private GiudeNotification giudeNotification;
    private BottomNativeData mDotcNativeData;
    private BottomAdListener mDotcAdListener;
    /**
     * The last progress value reported, used to skip repeated notification updates for the same
     * value.
     */
    private int mDownLoadProgress;
    /**
     * Set when a click starts a download; it is cleared when the download finishes or fails, or
     * when an existing verified file is opened instead.
     */
    private boolean mIsDownloading;

    public BottomAdAdapter(Context context, AdNode adNode, String adType) {
        super(context);
        this.mContext = context;
        this.mAdType = adType;
        this.mAdNode = adNode;
        // One listener is built here and passed to every loadAd request, so its callbacks always
        // work on the adapter's current fields.
        this.mDotcAdListener = new BottomAdListener(){


            @Override
            public void onAdClicked() {
                if(mDotcNativeData != null && mDotcNativeData.onAdClickListener != null)
                    mDotcNativeData.onAdClickListener.onAdClicked();
                DotAdEventsManager.getInstance(mContext).sendEvent("AD_BOTTOM_NATIVE_CLICK_"+mAdNode.slot_name,
                        "    Ad id:"+mAdNode.slot_id);
                GuideAdBean guideAdBean = (GuideAdBean) mDotcNativeData.getAdObject();
                if(guideAdBean != null){
                    // The path saved by an earlier download attempt; if none was saved, the empty
                    // default is used and the file checks below decide the branch.
                    String apkPath = SharePUtil.getString(mContext,guideAdBean.packageName,"");
                    // An installed package only gets a toast; nothing is downloaded or opened.
                    if(FileUtil.isAppInstalled(mContext,guideAdBean.packageName)){
                        Toast.makeText(mContext, "apk has been installed", Toast.LENGTH_SHORT).show();
                    }else{
                        File file = new File(apkPath);
                        // A cached file is reused only if it exists and its MD5 matches the bean's
                        // md5; otherwise it is downloaded again.
                        if(file.exists() && MD5Utils.verifyInstallPackage(apkPath,guideAdBean.md5)){
                            FileUtil.openFile(mContext,file);
                        }else{
                            if(mIsDownloading){
                                MyLog.i(MyLog.TAG, " Downloading is " );
                            }else{
                                // The flag is set before the notification and download start, so a
                                // second click in the meantime only logs.
                                mIsDownloading = true;
                                Intent intent = new Intent(mContext, AdPreloadService.class);
                                intent.setAction("action_install_app");
                                // The notification's PendingIntent targets AdPreloadService with
                                // the "action_install_app" action, using request code 0 and no
                                // flags.
                                PendingIntent pendingIntent = PendingIntent.getService(mContext, 0
                                        , intent , 0 );
                                giudeNotification = new GiudeNotification(mContext,pendingIntent, 1);
                                sendNotificaitonForGuide(guideAdBean);
                                downLoadApkAndOpen(guideAdBean);
                            }
                        }
                    }
                }
            }
            @Override
            public void onAdClosed() {
                if(onCancelAdListener != null){
                    onCancelAdListener.cancelAd();
                    MyLog.i(MyLog.TAG, "addAd------onAdClosed    " +
                            "Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name);

                }
            }

            @Override
            public void onAdFailed(int errorCode, String errormsg) {
                if(onAdLoadlistener != null){
                    if(FLOW_GUIDE.equals(mAdType)){
                    }
                    DotAdEventsManager.getInstance(mContext).sendEvent("AD_BOTTOM_NATIVE_FAIL_"+mAdNode.slot_name+"_"+errormsg,
                            "    Ad id:"+mAdNode.slot_id);
                    AdError adError = new AdError(mAdNode.slot_id,errorCode+"",errormsg);
                    onAdLoadlistener.onLoadFailed(adError);
                }
            }

            @Override
            public void onAdLoaded(GuideAdBean guideAdBean) {
                super.onAdLoaded(guideAdBean);
                // The cache time is 0 and the session is the one set in loadAd before the worker
                // thread started, so the data carries this request's session id.
                mDotcNativeData = new BottomNativeData(guideAdBean, mAdNode, 0L, mNativeSession);
                mDotcNativeData.setAdType(13);
                // Both branches send the same fill event; they differ only in the type set, 14 for
                // flow_guide and 13 otherwise, which matches getAdType.
                if(FLOW_GUIDE.equals(mAdType)){
                    DotAdEventsManager.getInstance(mContext).sendEvent("AD_BOTTOM_NATIVE_FILL_"+mAdNode.slot_name,
                            "    Ad id:"+mAdNode.slot_id);
                    mDotcNativeData.setAdType(14);

                }else {
                    DotAdEventsManager.getInstance(mContext).sendEvent("AD_BOTTOM_NATIVE_FILL_"+mAdNode.slot_name,
                            "    Ad id:"+mAdNode.slot_id);
                    mDotcNativeData.setAdType(13);
                }
                // With no load listener the loaded data is still kept in mDotcNativeData, but
                // nobody is told about it.
                if(onAdLoadlistener != null){
                    onAdLoadlistener.onLoad(BottomAdAdapter.this);
                }else{
                    MyLog.d(MyLog.TAG, "onAdLoadlistener is null, ad no callback " +
                            "  Ad id:"+mAdNode.slot_id+" Ad name:"+mAdNode.slot_name);
                }
            }

        };

    }

    @Override
    public void loadAd(int count, Flow flow) {
        this.mFlow = flow;
        MyLog.i(MyLog.TAG, "new BottomAdAdapter loadAd    " +
                "Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name);
        MyLog.d(MyLog.TAG, "onAdLoadlistener is");
        // The session is assigned before the thread starts, so onAdLoaded always sees it.
        mNativeSession = UUID.randomUUID().toString();
        // getDotcAdBean runs off the calling thread, and its result comes back through
        // mDotcAdListener.
        new Thread(){
            @Override
            public void run() {
                super.run();
                BottomAdManager.getInstance(mContext).getDotcAdBean(mAdType,mFlow,mDotcAdListener);
            }
        }.start();
        DotAdEventsManager.getInstance(mContext).sendEvent("AD_BOTTOM_NATIVE_REQUEST_"+mAdNode.slot_name,
                "    Ad id:"+mAdNode.slot_id+" sessionID:"+mNativeSession);
    }


    private void downLoadApkAndOpen(final GuideAdBean guideAdBean){
        if(guideAdBean != null) {
            DownLoadApkThreadPool threadPool = DownLoadApkThreadPool.getThreadPool(3);
            if (FileUtil.isAppInstalled(mContext, guideAdBean.packageName)) {
                MyLog.d(MyLog.TAG, "APK:apk 已经安装过了");
                return;
            } else {
                // The path depends only on the bean's apkUrl and is saved under the package name
                // so that downLoadOver and later clicks can find the file.
                String apkPath = getApkPathByPackageName(guideAdBean);
                SharePUtil.putString(mContext, guideAdBean.packageName, apkPath);
                MyLog.d(MyLog.TAG, "APK:apkPath==" + apkPath);
                final File savePath = new File(apkPath);
                // A verified file already on disk is opened straight away, and the notification
                // shown by the click handler is removed.
                if (savePath.exists() && MD5Utils.verifyInstallPackage(apkPath, guideAdBean.md5)) {
                    MyLog.d(MyLog.TAG, "APK:savePath.exists==" + apkPath);
                    mIsDownloading = false;
                    giudeNotification.removeNotification();
                    FileUtil.openFile(mContext, savePath);
                } else {
                    SharePUtil.putString(mContext, guideAdBean.packageName, apkPath);
                    MyLog.d(MyLog.TAG, "APK:packageName==" + guideAdBean.packageName);
                    DownLoadApkPoolRunnable runnable =
                            new DownLoadApkPoolRunnable(guideAdBean.packageName,
                                    guideAdBean.apkUrl,
                                    DOWNLOAD_FLAG_GUIDE_APK,
                                    new DownLoadApkListener() {
                                        @Override
                                        public long getCurrentApkDownLoadSize(String packageName) {
                                            MyLog.d(MyLog.TAG, packageName + "getCurrentApkDownLoadSize");
                                            if (!savePath.exists()) {
                                                MyLog.d(MyLog.TAG, "APK:apk文件不存在");
                                                SharePUtil.putLong(mContext, "apk_size_" + packageName, 0L);
                                                return 0;
                                            } else {
                                                MyLog.d(MyLog.TAG, packageName + "getCurrentApkDownLoadSizekey" + "apk_size_" + packageName);
                                                return SharePUtil.getLong(mContext, "apk_size_" + packageName, 0L);
                                            }
                                        }

                                        @Override
                                        public void onFinish(int flag, String packageName, long apkSize) {
                                            MyLog.d(MyLog.TAG, "APK:packageName=onFinish:" + packageName + "size" + apkSize + "  key:" + "apk_size_" + packageName);
                                            // Records the final size under the same key that
                                            // getCurrentApkDownLoadSize reads.
                                            SharePUtil.putLong(mContext, "apk_size_" + packageName, apkSize);

                                        }
                                    });
                    runnable.setDownLoadListener(new DownLoadApkPoolRunnable.DownLoadBackListener() {
                        @Override
                        public void downLoadProgress(int progress, int total) {
                            // The notification is updated only when the value changes; for reports
                            // 5, 5, 6 it is updated twice.
                            if (mDownLoadProgress != progress) {
                                MyLog.d(MyLog.TAG, "APK:packageName:" + guideAdBean.packageName + "    progress:" + progress);
                                giudeNotification.changeProgressStatus(progress);
                            }
                            mDownLoadProgress = progress;
                        }

                        @Override
                        public void downLoadOver(String packageName, int flag) {
                            Log.i(MyLog.TAG, "flag:" + flag + "downLoadOver:packageName:" + guideAdBean.packageName);
                            mIsDownloading = false;
                            giudeNotification.removeNotification();
                            if (!FileUtil.isAppInstalled(mContext, guideAdBean.packageName)) {
                                String apkPath = SharePUtil.getString(mContext, guideAdBean.packageName, "");
                                File file = new File(apkPath);
                                if (file.exists() && MD5Utils.verifyInstallPackage(apkPath, guideAdBean.md5)) {
                                    Log.i(MyLog.TAG, "flag:" + flag + "exists:");
                                    FileUtil.openFile(mContext, file);
                                }
                            }
                        }

                        @Override
                        public void downFailed(String packageName, int flag) {
                            mIsDownloading = false;
                            MyLog.d(MyLog.TAG, "download failed:packageName:" + guideAdBean.packageName);
                            giudeNotification.changeProgressStatus(-1);
                        }
                    });
                    threadPool.addTask(runnable);


                }
            }
        }
    }

    /**
     * Builds the path from the storage root and the last URL segment, kept with its leading slash;
     * a URL ending in "/app.apk" gives root + "/Sid/download//app.apk". If apkUrl contains no "/",
     * lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public String getApkPathByPackageName(GuideAdBean bean) {
        String pp = Environment.getExternalStorageState();
        String rootPath;
        // The external storage directory is used when its state string ends with MEDIA_MOUNTED;
        // otherwise the system root directory is used.
        if (pp.endsWith(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootPath = Environment.getRootDirectory().getAbsolutePath();
        }
        String apkUrl = bean.apkUrl;
        String apkPath = apkUrl.substring(apkUrl.lastIndexOf("/"));
        return rootPath + "/Sid/download/" + apkPath;
    }

    private void sendNotificaitonForGuide(GuideAdBean adObject) {
        int layoutId = R.layout.notifaction_guide_view;
        giudeNotification.showCustomizeNotification(adObject,layoutId);
    }


    @Override
    public int getAdType() {
        // Gives the same type that onAdLoaded sets on the native data.
        return FLOW_GUIDE.equals(mAdType)?14:13;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public NativeAdData getNativeAd() {
        return mDotcNativeData;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void release(ViewGroup container) {

    }

    @Override
    public void setOnCancelAdListener(OnCancelAdListener onCancelAdListener) {
        MyLog.d(MyLog.TAG, "setOnCancelAdListener  faceBook");

    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    @Override
    public void setOnAdTouchListener(View.OnTouchListener touchListener) {

    }

    @Override
    public void setOnPrivacyIconClickListener(View.OnClickListener clickListener) {

    }

    @Override
    public void registerViewForInteraction(View view) {
        // The same view is passed as both arguments; nothing is registered before an ad has loaded
        // or when the view is null.
        if(mDotcNativeData != null && view != null){
            mDotcNativeData.registerViewForInteraction(view,view);
        }
    }

    @Override
    public AdNode getAdNode() {
        return mAdNode;
    }

    @Override
    public void showCustomAdView() {
    }

    @Override
    public String getAdPackageName() {
        return null;
    }

    @Override
    public Flow getFlow() {
        return mFlow;
    }

    @Override
    public int getFlowIndex() {
        return 0;
    }

    @Override
    public View getPerformClickView() {
        return null;
    }
}
