/*
 * Loads a config of type T from JSON with Gson when constructed and tries sources in a fixed
 * order. If none parses, it keeps the supplied default, then hands the result to onConfigLoaded.
 * Later, downloadConfig fetches a config from a URL built from the file name and the current
 * version. A valid result replaces the cache, is passed to onConfigUpdated and is written to the
 * internal file, so the next load picks it up. fileLock keeps reads and writes of the internal
 * file apart.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConfigLoader<T extends Config2> {

    /**
     * Keeps the application context rather than the caller's context, for use by loads and
     * downloads over the loader's whole life.
     */
    private final Context appContext;
    /**
     * Serves two roles: it is the fallback value, and its runtime class (via getClass) is the type
     * Gson parses into, so it must not be null.
     */
    private final T defaultConfig;
    private final String fileName;
    /**
     * Volatile, so a config that the download callback assigns on one thread is seen by getConfig
     * on other threads.
     */
    private volatile T cachedConfig;
    /**
     * Starts false; when true, external storage is tried before assets in place of the internal
     * file.
     */
    private final AtomicBoolean externalEnabled = new AtomicBoolean(false);
    private final Object fileLock = new Object();

    /**
     * Loading runs on this thread inside the constructor. onConfigLoaded is therefore called
     * before the subclass constructor body runs, so subclass fields are still unset at that point.
     */
    public ConfigLoader(Context context,T defaultConfig,String fileName) {
        this.appContext = context.getApplicationContext();
        this.defaultConfig = defaultConfig;
        this.fileName = fileName;
        loadConfig();
    }

    public T getConfig() {
        return cachedConfig;
    }

    /**
     * 配置加载完成会调用此方法
     * @param config 加载的配置
     */
    public abstract void onConfigLoaded(T config);
    public abstract void onConfigUpdated(T config);

    /**
     * Order: external file (only if enabled) or internal file, then assets, then the default. A
     * successful parse already sets cachedConfig, which is why only the final fallback assigns it
     * here.
     */
    private void loadConfig() {
        DebugLog2.logInfo("ConfigLoader","loadConfig");
        Context context = this.appContext;
        String fileName = this.fileName;
        if (externalEnabled.get()) {
            DebugLog2.logInfo("ConfigLoader","loadConfig 1");
            if (!loadFromExternal(context, fileName)) {
                if (!loadFromAssets(context, fileName)) {
                    cachedConfig = defaultConfig;
                }
            }
        } else {
            DebugLog2.logInfo("ConfigLoader","loadConfig 2");
            if (!loadFromInternal(context, fileName)) {
                DebugLog2.logInfo("ConfigLoader","loadConfig 3");
                if (!loadFromAssets(context, fileName)) {
                    DebugLog2.logInfo("ConfigLoader","loadConfig 4");
                    cachedConfig = defaultConfig;
                }
            }
        }
        onConfigLoaded(cachedConfig);
    }

    /**
     * Reads the file of the same name from the APK assets; a failure is logged and yields false.
     */
    private boolean loadFromAssets(Context context, String fileName) {
        Reader reader = null;
        boolean success = false;
        try {
            reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            success = parseConfig(reader, defaultConfig);
        } catch (Exception e) {
            DebugLog2.logError("ConfigLoader",e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * A missing file is only logged. A file that exists but fails to parse is deleted, so the next
     * load falls through to assets. The read holds fileLock so it cannot overlap a write from
     * saveToFile.
     */
    private boolean loadFromInternal(Context context,String fileName) {
        synchronized (fileLock) {
            Reader reader = null;
            boolean success = false;
            try {
                reader = new InputStreamReader(context.openFileInput(fileName), "UTF-8");
            } catch (Exception e) {
                DebugLog2.logDebug("ConfigLoader",e.getMessage());
            }
            if (reader != null) {
                success = parseConfig(reader, defaultConfig);
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!success) {
                    File file = new File(context.getFilesDir(),fileName);
                    file.delete();
                }
            }

            return success;
        }
    }

    /**
     * Reads from the root of external storage; unlike the internal file, an unparseable file here
     * is left in place.
     */
    private boolean loadFromExternal(Context context,String fileName) {
        Reader reader = null;
        boolean success = false;
        try {
            File file = new File(Environment.getExternalStorageDirectory(),fileName);
            DebugLog2.logDebug("ConfigLoader","file = " + file.getAbsolutePath());
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        } catch (Exception e) {
            DebugLog2.logDebug("ConfigLoader",e.getMessage());
        }
        if (reader != null) {
            success = parseConfig(reader,defaultConfig);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
    /**
     * Sets cachedConfig as a side effect. Gson returns null for empty input, which yields false.
     * If parsing throws, the cache keeps its earlier value. No isValid check is made on this path.
     */
    private boolean parseConfig(Reader reader, T config) {
        boolean success = false;
        try {
            Gson gson = new Gson();
            cachedConfig = (T) gson.fromJson(reader, config.getClass());
            if (cachedConfig != null) {
                success = true;
            }
        } catch (Exception e) {
            DebugLog2.logError("ConfigLoader", e.getMessage());
        }
        return success;
    }

    /**
     * Reads the version from cachedConfig, so a config must already be loaded. On success the JSON
     * goes to applyDownloaded; on error it is only logged and the cache is unchanged.
     */
    public void downloadConfig() {
        final ConfigFetcher downloader = new ConfigFetcher(appContext);
        String version = cachedConfig.getVersion();
        String url = buildUrl(fileName,version);
        DebugLog2.logDebug("ConfigLoader","请求url:"+url);
        DebugLog2.logDebug("ConfigLoader","下载配置:"+fileName);
        downloader.fetchConfig(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                DebugLog2.logDebug("ConfigLoader","下载配置成功:"+fileName+" : "+json);
                applyDownloaded(json);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                DebugLog2.logDebug("ConfigLoader","下载配置失败:"+fileName+"errorCode"+errorMessage);
            }
        });
    }

    /**
     * moduleid is 96 only when the file name equals app_config.json, ignoring case; otherwise it
     * is 0. For example, version 3 gives the suffix ?pubid=10001&moduleid=96&bid=<session
     * count>&file_ver=3. Values are appended without URL encoding.
     */
    public String buildUrl(String fileName,String fileVersion) {
        int moduleId = 0;
        if (fileName.equalsIgnoreCase("app_config.json")) {
            moduleId = 96;
        }

        int pubId = 10001;

        return UrlConfig.GET_CONFIG_URL + "?pubid="+pubId+"&moduleid="+moduleId + "&bid="+ EventTracker2.getSessionCount()+ "&file_ver=" + fileVersion;
    }

    /**
     * Applied only if the JSON parses and isValid holds. The cache is set and listeners are told
     * before the raw JSON is saved, so a failed save still leaves the in-memory update in place.
     */
    private void applyDownloaded(String json) {
        T downloaded = parseJson(json,defaultConfig);
        if (downloaded != null && downloaded.isValid()) {
            cachedConfig = downloaded;
            onConfigUpdated(cachedConfig);
            saveToFile(appContext,fileName,json);
        }
    }

    /**
     * Returns null on any failure; unlike parseConfig, it leaves cachedConfig untouched.
     */
    private T parseJson(String json, T config) {
        DebugLog2.logDebug("ConfigLoader","parse");
        T data = null;
        try {
            Gson gson = new Gson();
            data = (T)gson.fromJson(json,config.getClass());
            DebugLog2.logDebug("ConfigLoader",data);
        } catch (Exception e) {
            Log.e("ConfigLoader", e.getMessage());
        }
        return data;
    }

    /**
     * MODE_PRIVATE replaces any earlier file contents. The write holds fileLock, and closing the
     * writer in finally also closes the stream. Null content writes nothing and returns false.
     */
    private boolean saveToFile(Context context, String fileName, String content) {
        boolean success = false;
        if (content != null) {
            synchronized (fileLock) {
                try {
                    FileOutputStream os = context.openFileOutput(fileName,Context.MODE_PRIVATE);
                    OutputStreamWriter writer = new OutputStreamWriter(os,"UTF-8");
                    try {
                        writer.write(content);
                    } finally {
                        writer.close();
                    }
                    success = true;
                } catch (Exception e) {
                    Log.e("ConfigLoader", e.getMessage());
                }
            }
        }
        return success;
    }
}
