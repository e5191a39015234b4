package mobi.melvono.adlibrary.internal.net;

/** How a download task learns where to resume and reports what it has saved. */
public interface DownLoadApkListener {

    /** Bytes of the package's APK already on disk (the resume offset). */
    long getCurrentApkDownLoadSize(String packageName);

    void onFinish(int flag, String packageName, long apkSize);
}
