package com.google.android.gms.charger;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.mgr.ChargerMgr;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.ConfigStore;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The charger SDK's core: keeps the config (with the user's switches) across starts, hands it to
 * ChargerSdk and ChargerMgr (started at init) in CONFIG_UPDATED, and keeps the images the screens
 * show.
 */
public class Charger {
    static final Logger logger = LoggerFactory.getLogger("Charger");

    static final String ACTION_CONFIG_UPDATED = "com.google.android.gms.charger.CONFIG_UPDATED";
    private static final String PREFS = "chargersdk_core";

    private static Config config = new Config();
    private static ConfigInfo configInfo = new ConfigInfo();

    public static <T extends TBase> T readExtra(Intent intent, String key, Class<T> type) {
        return ThriftUtil.getExtra(intent, key, type);
    }

    /**
     * Takes the host's config, keeps the switches the user set in earlier runs, and publishes.
     */
    public static synchronized void init(Context context, Config newConfig) {
        Config saved = ConfigStore.load(context, PREFS, "config", Config.class);
        if (saved != null) {
            if (saved.isSetLockerState()) {
                newConfig.setLockerState(saved.getLockerState());
            }
            if (saved.isSetChargerEnabled()) {
                newConfig.setChargerEnabled(saved.isChargerEnabled());
                newConfig.setInitEnabled(saved.isChargerEnabled());
            }
            if (saved.isSetFanEnabled()) {
                newConfig.setFanEnabled(saved.isFanEnabled());
            }
            if (saved.isSetNewsEnabled()) {
                newConfig.setNewsEnabled(saved.isNewsEnabled());
            }
        }
        ConfigInfo savedInfo = ConfigStore.load(context, PREFS, "config_info", ConfigInfo.class);
        if (savedInfo != null) {
            configInfo = savedInfo;
        }
        configInfo.fillDefaults();
        config = newConfig;
        Analytics.reportInit(config);
        if (logger.isDebugEnabled()) logger.debug("init config:" + ThriftUtil.toLogString(config));
        ChargerMgr.start(context);
        saveAndPublish(context);
        downloadImages(context.getApplicationContext(), configInfo);
    }

    public static synchronized void updateLockerConfig(Context context, Config changed) {
        config.setLockerState(changed.getLockerState());
        saveAndPublish(context);
    }

    public static synchronized void updateChargerConfig(Context context, Config changed) {
        config.setChargerEnabled(changed.isChargerEnabled());
        Analytics.reportUserChangeCharger(changed.isChargerEnabled(), configInfo);
        saveAndPublish(context);
    }

    public static synchronized void updateFanConfig(Context context, Config changed) {
        config.setFanEnabled(changed.isFanEnabled());
        saveAndPublish(context);
    }

    public static synchronized void updateNewsConfig(Context context, Config changed) {
        config.setNewsEnabled(changed.isNewsEnabled());
        saveAndPublish(context);
    }

    private static void saveAndPublish(Context context) {
        ConfigStore.save(context, PREFS, "config", config);
        ConfigStore.save(context, PREFS, "config_info", configInfo);
        ConfigStore.publish(context, ACTION_CONFIG_UPDATED, config, configInfo);
    }

    /**
     * The downloaded copy of a configured image (backgrounds), or null while it is not there.
     */
    public static File getImageFile(Context context, String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        File file = new File(getImageDir(context), fileName(url));
        return file.exists() ? file : null;
    }

    public static File getIconCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "chargersdk_icons");
        dir.mkdirs();
        return dir;
    }

    /**
     * Downloads url into dir once (blocking: call off the main thread) and returns the file's
     * path, or null when the download fails.
     */
    public static String downloadIcon(Context context, String dir, String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        File file = new File(dir, fileName(url));
        return file.exists() || download(url, file) ? file.getAbsolutePath() : null;
    }

    private static File getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "chargersdk_images");
        dir.mkdirs();
        return dir;
    }

    private static void downloadImages(final Context context, final ConfigInfo info) {
        final String[] urls = {ConfigUtil.Charger.getBackground(info), ConfigUtil.Notification.getBackground(info)};
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    if (!StringUtil.isEmpty(url) && getImageFile(context, url) == null) {
                        download(url, new File(getImageDir(context), fileName(url)));
                    }
                }
            }
        }, "chargersdk-images").start();
    }

    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            if (logger.isDebugEnabled()) logger.debug("download " + url, e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String fileName(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
