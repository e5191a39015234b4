package mobi.melvono.adlibrary.internal.ad.config;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.BottomConfigAdBean;
import mobi.melvono.adlibrary.internal.utils.MyLog;
import mobi.melvono.adlibrary.internal.utils.StringUtil;

/**
 * The ad config: the slots with their flows, the networks' cache lifetimes and the guide ads.
 * It starts from the last config fetched (files/ad_config.json), else the shipped asset
 * ad_config.json; requestConfig(url) fetches the server's (GET {configHost}/v3/config?pubid=10001)
 * and keeps it when it parses.
 */
public class AdConfigLoader {

    private static final String FILE_NAME = "ad_config.json";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static AdConfigLoader sInstance;

    private final Context mContext;
    private final Gson mGson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PRIVATE)
            .create();
    private volatile AdConfig mConfig;

    /** The JSON form of the config. Cache times are in ms (0 = the network's default). */
    static class AdConfig {
        long applovin_cache_time;
        long inmobi_cache_time;
        List<AdNode> slots;
        /** Guide ads by flow platform: bottom_guide, flow_guide. */
        Map<String, BottomConfigAdBean> guide;
    }

    private AdConfigLoader(Context context) {
        mContext = context.getApplicationContext();
        AdConfig config = parse(readSaved());
        if (config == null) {
            config = parse(readAsset());
        }
        mConfig = config != null ? config : new AdConfig();
    }

    public static synchronized AdConfigLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdConfigLoader(context);
        }
        return sInstance;
    }

    /** The slot's node from the config, or null when the config has no such slot. */
    public AdNode getAdNode(String slotId) {
        List<AdNode> slots = mConfig.slots;
        if (slots != null && slotId != null) {
            for (AdNode node : slots) {
                if (node != null && slotId.equals(node.slot_id)) {
                    return node;
                }
            }
        }
        return null;
    }

    public BottomConfigAdBean getGuideConfig(String type) {
        Map<String, BottomConfigAdBean> guide = mConfig.guide;
        return guide != null ? guide.get(type) : null;
    }

    public long getAppLovinCacheExpireTimeFromConfig() {
        return mConfig.applovin_cache_time;
    }

    public long getInmobiCacheExpireTimeFromConfig() {
        return mConfig.inmobi_cache_time;
    }

    /**
     * Fetches the config from url (blocking: call it off the main thread). A reply that parses
     * replaces the config in use and is saved for the next start. Returns whether it did.
     */
    public boolean requestConfig(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        try {
            HttpRequest request = HttpRequest.get(url).acceptJson().connectTimeout(15000).readTimeout(15000);
            if (!request.ok()) {
                MyLog.w(MyLog.TAG, "ad config request " + url + " answered " + request.code());
                return false;
            }
            String body = request.body();
            AdConfig config = parse(body);
            if (config == null || config.slots == null) {
                MyLog.w(MyLog.TAG, "ad config from " + url + " does not parse");
                return false;
            }
            mConfig = config;
            save(body);
            MyLog.d(MyLog.TAG, "ad config updated from " + url + ": " + config.slots.size() + " slots");
            return true;
        } catch (Exception e) {
            MyLog.w(MyLog.TAG, "ad config request " + url + " failed: " + e.getMessage());
            return false;
        }
    }

    private AdConfig parse(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, AdConfig.class);
        } catch (Exception e) {
            MyLog.w(MyLog.TAG, "bad ad config: " + e.getMessage());
            return null;
        }
    }

    private File savedFile() {
        return new File(mContext.getFilesDir(), FILE_NAME);
    }

    private String readSaved() {
        File file = savedFile();
        if (!file.exists()) {
            return null;
        }
        try {
            return read(new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    private String readAsset() {
        try {
            return read(mContext.getAssets().open(FILE_NAME));
        } catch (Exception e) {
            MyLog.w(MyLog.TAG, "no ad config asset: " + e.getMessage());
            return null;
        }
    }

    private void save(String json) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedFile());
            out.write(json.getBytes(UTF_8));
        } catch (Exception e) {
            MyLog.w(MyLog.TAG, "saving the ad config failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        Reader reader = new InputStreamReader(in, UTF_8);
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }
}
