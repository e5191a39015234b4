/*
 * Builds the signed header set for API calls. buildHeaders collects fixed and per-call values
 * under Sdk- names, then sign hashes a sorted, URL-encoded form of them followed by a key string
 * and stores the hash as Sdk-signature. Signing runs after every other header is in place, so the
 * signature covers them but not itself. The device id is fetched once and kept in a static field
 * shared by all calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import pro.fast.booster.MyApp;

public class ApiSigner {
    /**
     * Cached device id. Empty means not fetched yet, so an empty result is fetched again on the
     * next call.
     */
    private static String deviceId = "";

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId2(MyApp.getAppContext());
        }
        return deviceId;
    }

    public static Map<String, String> buildHeaders(Context context, String content, String accessKey, boolean isCaclMd5) {
        Map<String, String> headers = new HashMap<>();
        String apiver = "5.1";
        headers.put("Sdk-apiver", apiver);
        headers.put("Sdk-appver", String.valueOf(AppInfo2.getInstance(context).getVersionCode()));
        headers.put("Sdk-accesskey", "YOUR_ACCESS_KEY");
        headers.put("Sdk-time", String.valueOf(System.currentTimeMillis()));

        if (Double.parseDouble(apiver) >= 0.3) {
            String pkName = AppInfo2.getInstance(context).getPackageName();
            if (!TextUtils.isEmpty(pkName)) {
                headers.put("Sdk-packagename", pkName);
            }
        }

        String devId = getDeviceId();
        if (!TextUtils.isEmpty(devId)) {
            headers.put("Sdk-deviceid", devId);
        }

        // A null body is hashed as the empty string. The header is set only when the hash is
        // non-empty.
        String contentMd5 = CryptoUtil.md5(content == null ? "" : content);
        if (contentMd5 != null && contentMd5.length() > 0) {
            headers.put("Sdk-contentmd5", contentMd5);
        }

        // The accessKey argument becomes the trailing key string of the signed text, not a header.
        return sign(headers,accessKey);
    }

    private static Map<String, String> sign(Map<String, String> headers,String content) {
        // Only headers starting with Sdk- enter the signed text, so any other entry added to the
        // map stays unsigned.
        Map<String, String> filterParams = new HashMap<>();
        for (String key : headers.keySet()) {
            if (key.startsWith("Sdk-")) {
                filterParams.put(key, headers.get(key));
            }
        }

        String signature = CryptoUtil.md5(buildSignString(filterParams,content));
        headers.put("Sdk-signature", signature);
        return headers;
    }

    private static String buildSignString(Map<String, String> filterParams,String content) {
        // TreeMap orders keys by String order (Sdk-accesskey, Sdk-apiver, Sdk-appver,
        // Sdk-contentmd5, Sdk-deviceid, Sdk-packagename, Sdk-time), so the text does not depend on
        // HashMap iteration order.
        Map<String, String> params = new TreeMap<String, String>(filterParams);
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                // Every pair ends with '&', so the key string directly follows the last pair, as
                // in Sdk-apiver=5.1&...&Sdk-time=...&key.
                encodedParams.append('&');
            }

            // An empty accessKey falls back to the APPACESS config value.
            if (TextUtils.isEmpty(content)) {
                encodedParams.append(ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.APPACESS));
            } else {
                encodedParams.append(content);
            }

            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }
}
