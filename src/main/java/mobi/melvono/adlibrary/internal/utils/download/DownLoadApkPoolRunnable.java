/*
 * Downloads a file from a URL into local storage on the calling thread, reporting progress,
 * completion and failure through DownLoadBackListener and recording byte counts through
 * DownLoadApkListener under the task name. run takes the resume path: a first request learns the
 * total length, then a Range request starting at the stored count writes into the file through
 * RandomAccessFile. Two other entry points fetch the whole body from byte zero, one through
 * RandomAccessFile and one through FileOutputStream. Before writing, each path calls getSavePath,
 * which picks a storage root with enough free space, creates the download folder and file, and
 * sets mSavePath. stopTask clears a flag that all three copy loops check between buffers.
 */
package mobi.melvono.adlibrary.internal.utils.download;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import com.github.kevinsawicki.http.HttpRequest;

import mobi.melvono.adlibrary.internal.net.DownLoadApkListener;
import mobi.melvono.adlibrary.internal.utils.MyLog;

public class DownLoadApkPoolRunnable implements Runnable {

    private String mUrlString;
    private File mSavePath;
    /**
     * Key for reading and saving progress through DownLoadApkListener, and what the pool matches
     * when a task with the same name is added again.
     */
    private String mWorkThreadName;
    /**
     * Folder under the chosen storage root; the file name taken from the URL is appended after it.
     */
    public static final String FILE_PATH = "/Sid/download/";
    /**
     * Passed back unchanged on every DownLoadBackListener call so the receiver can tell tasks
     * apart.
     */
    private int mFlag;
    private long mStartAccess;
    /**
     * Starts true and becomes false only through stopTask; copy loops break on false, and
     * downLoadOver is only sent while it is still true.
     */
    private boolean mTaskWorkIsDoing;
    /**
     * Total length from the first request, used both as the Range end and as the progress
     * denominator.
     */
    private long mEndPosition;
    private DownLoadBackListener listener;
    private DownLoadApkListener mDownLoadApkListener;
    /**
     * 100 KB read buffer for the two whole-file paths; the resume path allocates its own 200 KB
     * buffer.
     */
    private static final int BUFFER_SIZE = 1024 * 100;
    private static final String TAG = "DownLoadApkPoolRunnable";
    /**
     * Absolute file offset after the last write; it starts at the resume offset, so saved counts
     * include bytes from earlier runs.
     */
    private long curPosition;

    public DownLoadApkPoolRunnable(String taskName, String urlString, int flag, DownLoadApkListener downLoadApkListener) {
        this.mWorkThreadName = taskName;
        this.mUrlString = urlString;
        this.mFlag = flag;
        this.mTaskWorkIsDoing = true;
        this.mDownLoadApkListener = downLoadApkListener;
    }

    public void setDownLoadListener(DownLoadBackListener backListener) {
        listener = backListener;
    }

    @Override
    public void run() {
        // A pooled task always takes the resume path.
        downLoadApkByRandom();
    }

    public void downLoadApkByRandom() {
        try {
            URL url = new URL(mUrlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setReadTimeout(5000);
            // Only a 200 reply sets the length; otherwise mEndPosition keeps its previous value, 0
            // on a first run.
            if (connection.getResponseCode() == 200) {
                //获取下载的文件长度：
                mEndPosition = connection.getContentLength();
                MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "获取到需要下载的文件长度为：" + mEndPosition);
            }
            connection.disconnect();

            URL secondUrl = new URL(mUrlString);
            HttpURLConnection secondConn = (HttpURLConnection) secondUrl.openConnection();
            secondConn.setConnectTimeout(10000);
            secondConn.setRequestMethod("GET");
            secondConn.setReadTimeout(10000);
            //开始位置
            long startPosition = mDownLoadApkListener.getCurrentApkDownLoadSize(mWorkThreadName);
            curPosition = startPosition;
            //确定保存路径并创建文件；
            getSavePath(mEndPosition);
            //设置当前请求
            secondConn.setRequestProperty("Range", "bytes=" + startPosition + "-" + mEndPosition);
            MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "设置的下载开始位置和结束位置分别为  Start: " + startPosition + " End: " + mEndPosition);
            //判断请求响应码
            if (secondConn.getResponseCode() == 206) {
                MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "请求成功");
                //获取当前请求的数据流大小 Content-Length 的大小；
                long endPosition = secondConn.getContentLength();
                InputStream inputStream = secondConn.getInputStream();
                MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "开始位置:" + startPosition + " 返回大小：" + endPosition + "  save_path:" + mSavePath.getAbsolutePath());

                RandomAccessFile randomFile = new RandomAccessFile(mSavePath, "rw");
                // "rw" mode does not truncate, so seeking places the new bytes right after the
                // ones already saved.
                randomFile.seek(startPosition);
                byte[] buffer = new byte[1024 * 200];
                int length;
                try {
                    while ((length = inputStream.read(buffer)) != -1) {
                        // A chunk read after stopTask is dropped before it is written, so
                        // curPosition still matches what is in the file.
                        if (!mTaskWorkIsDoing) {
                            break;
                        }
                        randomFile.write(buffer, 0, length);
                        curPosition += length;
                        if (listener != null) {
                            // Multiplying before dividing keeps integer precision: 50000 of 100000
                            // bytes gives 50.
                            listener.downLoadProgress((int) ((curPosition * 100) / mEndPosition), mFlag);
                        }
                        Log.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "downLoadProgress:" + (int) ((curPosition * 100) / mEndPosition) + "    download size:" + curPosition);
                    }
                } finally {
                    inputStream.close();
                    randomFile.close();
                }
                if (listener != null && mTaskWorkIsDoing) {
                    listener.downLoadOver(mSavePath.getAbsolutePath(), mFlag);
                }
                // The byte count is saved after both completion and a stop, so the next run
                // resumes from there.
                mDownLoadApkListener.onFinish(200, mWorkThreadName, curPosition);
                MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "下载完毕");
            }
        } catch (Exception e) {
            // Partial progress is saved here as well before downFailed reports the exception
            // message.
            MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "存储已下载数据为：" + curPosition + "Exception:" + e.getMessage());
            mDownLoadApkListener.onFinish(200, mWorkThreadName, curPosition);
            if (listener != null) {
                listener.downFailed(e.getMessage(), mFlag);
            }
            e.printStackTrace();
        }
    }

    /**
     * Fetches the whole body with a plain GET and writes it from offset zero into a file sized up
     * front.
     */
    public void downLoadApkByRandomAccess() {
        MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "    downLoadApkByRandomAccess");
        if (!mTaskWorkIsDoing) {
            MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "    taskWork is doing,return");
            return;
        }

        // The second assignment leaves mStartAccess at 0, so the stored size is read but writing
        // always starts at the file's beginning.
        mStartAccess = mDownLoadApkListener.getCurrentApkDownLoadSize(mWorkThreadName);
        mStartAccess = 0;
        try {
            HttpRequest request = HttpRequest.get(mUrlString)
                    .acceptJson()
                    .readTimeout(1000 * 30);
            request.getConnection().setAllowUserInteraction(true);
            // code() sends the request; ok() is true only for 200, and any other code ends the
            // method without a callback.
            MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "response code:" + request.code());

            if (request.ok()) {
                long totalSize = request.getConnection().getContentLength();
                // Any false result from getSavePath is reported as lack of space, although it also
                // returns false when the folder or file cannot be created.
                if (getSavePath(totalSize) && mSavePath != null) {
                    MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "StartAccess:" + mStartAccess + "    totalSize:" + totalSize);
                    RandomAccessFile accessFile = new RandomAccessFile(mSavePath, "rw");
                    // Sizes the file to the full length, truncating or extending whatever was
                    // there.
                    accessFile.setLength(totalSize);
                    accessFile.seek(mStartAccess);
                    BufferedInputStream in = new BufferedInputStream(request.getConnection().getInputStream());
                    byte[] buffer = new byte[BUFFER_SIZE];

                    curPosition = mStartAccess;
                    try {
                        for (int length; (length = in.read(buffer, 0, buffer.length)) != -1; ) {
                            if (!mTaskWorkIsDoing) {
                                break;
                            }
                            accessFile.write(buffer, 0, length);
                            curPosition += length;
                            Log.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "curPosition:" + curPosition);
                            if (listener != null) {
                                listener.downLoadProgress((int) ((curPosition * 100) / totalSize), mFlag);
                            }
                            Log.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "downLoadProgress:" + (int) ((curPosition * 100) / totalSize));
                        }
                    } finally {
                        in.close();
                        accessFile.close();
                    }
                    // The count is saved even when the loop stopped early; completion is reported
                    // only if the task was not stopped.
                    mDownLoadApkListener.onFinish(200, mWorkThreadName, curPosition);
                    MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "request over:");
                    if (listener != null && mTaskWorkIsDoing) {
                        listener.downLoadOver(mSavePath.getAbsolutePath(), mFlag);
                        Log.i(TAG, "flag:" + mFlag + "downLoad over");
                    }
                } else {
                    if (listener != null) {
                        listener.downFailed("Not enough storage space", mFlag);
                    }
                }
            }
        } catch (Exception e) {
            // Failures here are only logged; neither listener is told.
            e.printStackTrace();
            MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "Exception:" + e.getMessage());
        }
    }

    /**
     * Writes the whole body through FileOutputStream, which truncates any existing file, counting
     * bytes from zero.
     */
    public void downLoadApkByCommon() {
        MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "downLoadApkByCommon");
        if (!mTaskWorkIsDoing) {
            MyLog.d(MyLog.TAG, "TaskName:" + mWorkThreadName + "mTaskWorkIsDoing return");
            return;
        }
        try {
            HttpRequest request = HttpRequest.get(mUrlString)
                    .acceptJson()
                    .connectTimeout(1000 * 30)
                    .readTimeout(1000 * 30);
            MyLog.d(MyLog.TAG, "response code:" + request.code());
            if (request.ok()) {
                InputStream inputStream = request.getConnection().getInputStream();
                long totalSize = request.getConnection().getContentLength();
                if (getSavePath(totalSize) && mSavePath != null) {
                    Log.i(TAG, "flag:" + mFlag + "savePath:" + mSavePath);
                    OutputStream outputStream = new FileOutputStream(mSavePath);
                    byte buffer[] = new byte[BUFFER_SIZE];
                    int temp;
                    long totalTemp = 0;
                    try {
                        while ((temp = inputStream.read(buffer)) != -1) {
                            if (!mTaskWorkIsDoing) {
                                break;
                            }
                            outputStream.write(buffer, 0, temp);
                            totalTemp += temp;
                            if (listener != null) {
                                listener.downLoadProgress((int) ((100 * totalTemp) / totalSize), mFlag);
                                Log.i(TAG, "flag:" + mFlag + "downLoadProgress:");
                            }
                        }
                    } finally {
                        inputStream.close();
                        outputStream.close();
                    }
                    // Saves the bytes written in this run only, not an absolute offset from an
                    // earlier run.
                    mDownLoadApkListener.onFinish(200, mWorkThreadName, totalTemp);

                    if (listener != null && mTaskWorkIsDoing) {
                        listener.downLoadOver(mSavePath.getAbsolutePath(), mFlag);
                        Log.i(TAG, "flag:" + mFlag + "downLoadOver:");
                    }
                } else {
                    if (listener != null) {
                        listener.downFailed("Not enough storage space", mFlag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d(MyLog.TAG, "response Exception:" + e.getMessage());
        }
    }

    /**
     * Chooses external storage when it is mounted and has room, otherwise the system root when it
     * has room; with neither it returns false and leaves mSavePath unchanged.
     */
    public synchronized boolean getSavePath(long totalSize) {
        boolean isSuccess = false;
        Log.i(TAG, "name-url:" + mUrlString.toString());
        // Keeps the leading slash: ".../a/app.apk" yields "/app.apk", and File collapses the
        // doubled separator after FILE_PATH.
        String name = mUrlString.substring(mUrlString.lastIndexOf("/"));
        String absolutePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                isAvailableSpac(Environment.getExternalStorageDirectory().getAbsolutePath(), totalSize)) {
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mSavePath = checkSavePath(absolutePath, name);
        } else if (isAvailableSpac(Environment.getRootDirectory().getAbsolutePath(), totalSize)) {
            absolutePath = Environment.getRootDirectory().getAbsolutePath();
            mSavePath = checkSavePath(absolutePath, name);
        } else {
            return isSuccess;
        }
        //默认储存位置
        File flie = new File(absolutePath + FILE_PATH);
        boolean mkdirSuccess = flie.exists();
        if (!mkdirSuccess) {
            // mkdirs also creates missing parent folders.
            mkdirSuccess = flie.mkdirs();
        }
        if (mkdirSuccess) {
            try {
                if (mSavePath != null) {
                    Log.i(TAG, "baseFile:创建新的文件");
                    // Success is still true when the file already exists, since createNewFile then
                    // just returns false.
                    mSavePath.createNewFile();
                    isSuccess = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "baseFile:创建失败");
        }
        return isSuccess;
    }

    /**
     * 拼接下载文件的保存路径;
     */
    public synchronized File checkSavePath(String saveDir, String name) {
        // Assigns mSavePath as well as returning it; this method and getSavePath lock the same
        // instance.
        mSavePath = new File(saveDir + FILE_PATH + name);
        Log.i(TAG, "name-getPath:" + mSavePath.getPath());
        return mSavePath;
    }

    /**
     * 判断剩余存储空间是否足够;
     */
    public boolean isAvailableSpac(String availableSpaceDic, long fileSize) {
        // Free space is available blocks times block size, for example 1000 × 4096 = 4,096,000
        // bytes, and must be strictly greater than fileSize.
        StatFs statFs = new StatFs(availableSpaceDic);
        long blockSize = statFs.getBlockSize();
        long totalBlock = statFs.getAvailableBlocks();
        long availableSpare = totalBlock * blockSize;
        Log.i("TAG", "剩余空间availableSpare = " + availableSpare);
        return availableSpare > fileSize;
    }

    public String getWorkThreadName() {
        return mWorkThreadName;
    }

    /**
     * Only sets the flag; a running loop notices after its current read returns, and the pool
     * relies on this to replace a task.
     */
    public void stopTask() {
        MyLog.i(MyLog.TAG, "停止当前的工作任务：" + mWorkThreadName);
        mTaskWorkIsDoing = false;
    }

    /**
     * Every callback receives the task's mFlag so one listener can serve several downloads.
     */
    public interface DownLoadBackListener {

        public void downLoadProgress(int progress, int flag);

        public void downLoadOver(String filePath, int flag);

        public void downFailed(String msg, int flag);
    }
}
