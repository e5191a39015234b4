/*
 * Posts a JSON body to a URL through ResultHandler.postJson and reports the outcome to a
 * ResultCallback as a string or an error code. requestConfig sends CommonParams as the body and
 * unwraps the reply with parseResponse; requestRawConfig sends no body and passes on the whole
 * reply. Both methods share one loading flag per instance. The flag is set just before posting and
 * cleared after the callback on either the response or the error path. While it is set, a new call
 * gets error -1 with "waitting" and a null return.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigRequester extends ResultHandler {

    /**
     * Per instance only; requests made on different instances never see each other's flag.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    public ConfigRequester(Context c) {
        super(c);
    }

    /**
     * 获取配置文件
     */
    public Request<JSONObject> requestConfig(final String url, final ResultCallback<String> callback) {
        Request<JSONObject> request = null;
        if (loading.get()) {
            callback.onError(-1, "waitting");
            return request;
        }
        final Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                handleConfigResult(response, url, callback);

                loading.set(false);
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog2.logError("ConfigBizHandler", "getConfig fail:" + error.getMessage());
                callback.onError(-1, error.getMessage());

                loading.set(false);
            }
        };

        // The body is built even when the network check below fails.
        String postContent = new JSONObject(CommonParams.getParams(appContext)).toString();
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            loading.set(true);
            request = postJson(url, null, postContent, responseListener, errorListener);
        } else {
            // With no network the flag stays clear and the method returns null after the error
            // callback.
            callback.onError(-1, " erro ");
        }

        return request;
    }

    /**
     * Code 0 with non-empty data succeeds and code 102 maps to error 1. A null result, code 0 with
     * empty data, or any other code maps to error 2.
     */
    private void handleConfigResult(JSONObject response, final String url, final ResultCallback<String> callback) {
        BizResult result = parseResponse(url, response);

        if (result != null && result.code == 0
                && !TextUtils.isEmpty(result.data)) {
            callback.onSuccess(result.data);
        } else if (result != null && result.code == 102) {
            callback.onError(1, "getConfig fail: 没有获得");
        } else {
            callback.onError(2, "getConfig fail: content error");
        }
    }

    /**
     * 获取配置文件
     */
    public Request<JSONObject> requestRawConfig(final String url, final ResultCallback<String> callback) {
        Request<JSONObject> request = null;
        if (loading.get()) {
            callback.onError(-1, "waitting");
            return request;
        }
        final Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The whole JSON reply is passed on with no code check.
                callback.onSuccess(response.toString());

                loading.set(false);
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog2.logError("ConfigBizHandler", "getConfig fail:" + error.getMessage());
                callback.onError(-1, error.getMessage());

                loading.set(false);
            }
        };

        if (NetworkUtils.isNetworkAvailable(appContext)) {
            loading.set(true);
            request = postJson(url, null, null, responseListener, errorListener);
        } else {
            callback.onError(-1, " erro ");
        }

        return request;
    }

}
