package com.google.android.gms.news;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.news.model.NewsInfo;
import com.google.android.gms.news.model.NewsList;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The news feed of the lock screen: loadNews GETs {apiHost}/news/list?count=N&refresh=0|1 and
 * reads the reply, a NewsList in JSON ({"data": [NewsInfo...], "tags": {...}}), with the models'
 * own JSON readers. The host given at init can be replaced by the setting NEWS_API_HOST of the
 * asset api_settings.properties (the stub server's address on a test machine).
 */
public class NewsSdk {
    static final String TAG = "NewsSdk";
    static final String SETTINGS_FILE = "api_settings.properties";
    static final String SETTING_API_HOST = "NEWS_API_HOST";

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure();
    }

    public static class Configuration {
        final String baseUrl;
        final String apiHost;
        final String h5Host;
        final String appId;
        final String appSecret;

        Configuration(Builder builder) {
            baseUrl = builder.baseUrl;
            apiHost = builder.apiHost;
            h5Host = builder.h5Host;
            appId = builder.appId;
            appSecret = builder.appSecret;
        }

        public static class Builder {
            String baseUrl;
            String apiHost;
            String h5Host;
            String appId;
            String appSecret;

            public Builder setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
                return this;
            }

            public Builder setApiHost(String apiHost) {
                this.apiHost = apiHost;
                return this;
            }

            public Builder setH5Host(String h5Host) {
                this.h5Host = h5Host;
                return this;
            }

            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static volatile boolean debug;
    static volatile Configuration configuration;
    static volatile String apiHost;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context, Configuration config) {
        configuration = config;
        String host = readApiHostSetting(context);
        apiHost = host != null ? host : config.apiHost;
        if (debug) Log.d(TAG, "init apiHost:" + apiHost);
    }

    private static String readApiHostSetting(Context context) {
        Properties settings = new Properties();
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            try {
                settings.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        String host = settings.getProperty(SETTING_API_HOST, "").trim();
        return host.length() > 0 ? host : null;
    }

    /**
     * Loads count news items (refresh: newer ones rather than the next page) on a background
     * thread; the callback runs on the main thread.
     */
    public static void loadNews(final boolean refresh, final int count, final Callback<List<NewsInfo>> callback) {
        final String host = apiHost;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> news = null;
                if (host != null) {
                    try {
                        news = fetch(host + "/news/list?count=" + count + "&refresh=" + (refresh ? 1 : 0));
                    } catch (Exception e) {
                        if (debug) Log.d(TAG, "loadNews failed", e);
                    }
                }
                final List<NewsInfo> result = news;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static List<NewsInfo> fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (debug) Log.d(TAG, "loadNews " + url + " status:" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            NewsList list = new NewsList();
            list.readFromJson(new JSONObject(body.toString("UTF-8")));
            return list.hasData() ? new ArrayList<NewsInfo>(list.getData()) : new ArrayList<NewsInfo>();
        } finally {
            connection.disconnect();
        }
    }
}
