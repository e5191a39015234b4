/*
 * Fetches a JSON config from a URL through the inherited getJson and reports the outcome to a
 * ResultCallback, either as the config string or as an error code. Only one request is allowed in
 * flight. The requesting flag is set just before the request is issued and cleared in both the
 * response and error listeners, so a new fetch is accepted only after the previous one has
 * answered.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 用于获取配置文件
 */
public class ConfigFetcher extends ResultHandler {

    /**
     * True only between issuing a request and receiving its response or error. It stays false when
     * the network check fails, because no request is made then.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    public ConfigFetcher(Context ctx) {
        super(ctx);
    }

    /**
     * 发起获取配置的请求，已有请求进行中或无网络时返回 null。
     */
    public Request<JSONObject> fetchConfig(final String url, final ResultCallback<String> callback) {
        // Error code -1 covers three cases: busy, no network, and transport failure.
        // handleResponse uses 1 and 2 for server-side outcomes. A null return means no request was
        // issued.
        Request<JSONObject> request = null;
        if (requesting.get()) {
            callback.onError(-1, "waitting");
            return request;
        }

        final Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject, url, callback);
                requesting.set(false);
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                DebugLog2.logError("ConfigBizHandler", "getConfig fail:" + requestError.getMessage());
                callback.onError(-1, requestError.getMessage());
                requesting.set(false);
            }
        };


        if (NetworkUtils.isNetworkAvailable(appContext)) {
            requesting.set(true);
            request = getJson(url, null, responseListener, errorListener);

        } else {
            callback.onError(-1, " erro ");
        }

        return request;
    }


    private void handleResponse(JSONObject jsonObject, String url, ResultCallback<String> callback) {
        BizResult result = parseResponse(url, jsonObject);
        // Code 0 with non-empty data succeeds. Code 102 gives error 1. Anything else gives error
        // 2, including a null parse result or code 0 with empty data.
        if (result != null && result.code == 0 && !TextUtils.isEmpty(result.data)) {
            callback.onSuccess(result.data);

        } else if(result != null && result.code == 102) {
            callback.onError(1, "getConfig fail: 没有新配置");
        } else {
            callback.onError(2, "getConfig fail: content error");
        }
    }

}
