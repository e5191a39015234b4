/*
 * Serializes a FeedBackBean to JSON with Gson and, when useEncryption is set, encrypts it with a
 * key built from the device id and a config value. It then signs the final body into headers and
 * posts it through the inherited request queue at IMMEDIATE priority. The server's JSON reply is
 * parsed into a BizResult, and the caller's FeedbackCallback receives onSuccess only when the code
 * is 0. Every other outcome reaches onError with a short reason string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import pro.fast.booster.MyApp;

/**
 * Sends a FeedBackBean as JSON, optionally encrypted, to UrlConfig.FEED_BACK_URL through the shared
 * request queue.
 */
public class FeedbackSender extends BaseRequestHandler {

    /**
     * This flag picks both whether the body is encrypted and which request class sends it,
     * FeedBackRequest or BodyJsonRequest.
     */
    private boolean useEncryption = true;// Whether the request body is encrypted before sending
    private Context context;


    public FeedbackSender(Context context) {
        super(context);
        this.context = context;
    }

/**
 * Sends feedback to the server
 * @param feedBack feedback information
 * @param feedbackCallback feedback callback, which notifies the caller of the result of feedback by success or failure
 * @see FeedbackCallback
 */
    public void sendFeedback(FeedBackBean feedBack, final FeedbackCallback feedbackCallback) {
        String url = UrlConfig.FEED_BACK_URL;

        Gson gson = new Gson();
        String contentBody = gson.toJson(feedBack);
        DebugLog2.logInfo("feedback", "convert json " + contentBody);

        if (useEncryption) {
            // encryptBody returns null for empty input; otherwise the encrypted text replaces the
            // JSON for the headers and the request.
            contentBody = encryptBody(contentBody);
            DebugLog2.logInfo("feedback", "replace before contentBody " + contentBody);
            DebugLog2.logInfo("feedback", "replace after contentBody " + contentBody);
        }

        Map<String, String> headers = new HashMap<>();
        // Headers are built after encryption because they are derived from the exact body that is
        // sent. A null result leaves the header map empty and the request is still sent.
        Map<String, String> newHeaders = ApiSigner.buildHeaders(context, contentBody, null, false);
        if (newHeaders != null) {
            headers.putAll(newHeaders);
        }

        DebugLog2.logInfo("feedback", "contentBody " + contentBody);

        DebugLog2.logInfo("feedback", "headers");
        Iterator iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            DebugLog2.logInfo("feedback", "key= " + (String) entry.getKey()
                    + " and value= "
                    + (String) entry.getValue());
        }

        Response.Listener<JSONObject> okr = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                DebugLog2.logInfo("feedback", "onResponse " + result.toString());
                try {
                    // A reply of {"code":0,"msg":"ok"} with no data key parses as code 0, msg
                    // "ok", data null, and is still treated as success.
                    BizResult cr = parseResponse(result);
                    if (cr != null) {
                        if (cr.code == 0) {
                            DebugLog2.logInfo("feedback", "success");
                            feedbackCallback.onSuccess();
                        } else {
                            DebugLog2.logInfo("feedback", "cr.code != 0");
                            feedbackCallback.onError("cr.code != 0");
                        }
                    } else {
                        DebugLog2.logInfo("feedback", "cr == null");
                        feedbackCallback.onError("cr == null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog2.logInfo("feedback", "exception");
                    feedbackCallback.onError("exception");
                }
            }
        };

        Response.ErrorListener err = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog2.logInfo("feedback", "error " + error.getMessage());
                // Volley network failures, timeouts and HTTP error statuses arrive here instead of
                // onResponse, and the caller gets "error " plus the Volley message.
                feedbackCallback.onError("error " + error.getMessage());
                String backStr = null;
                if (error.networkResponse != null) {
                    byte[] data = error.networkResponse.data;
                    if (data != null) {
                        backStr = new String(data);
                    }
                }

            }
        };
        JsonRequest request = null;

        if (useEncryption) {
            // The anonymous subclasses only raise the priority to IMMEDIATE, so Volley dispatches
            // this request ahead of queued requests with lower priority.
            request = new FeedBackRequest(Request.Method.POST, url, contentBody, okr, err) {
                @Override
                public Request.Priority getPriority() {
                    return Request.Priority.IMMEDIATE;
                }
            };
        } else {
            request = new BodyJsonRequest(Request.Method.POST, url, contentBody, okr, err) {
                @Override
                public Request.Priority getPriority() {
                    return Request.Priority.IMMEDIATE;
                }
            };
        }
        request.setHeaders(headers);

        // retryPolicy and requestQueue come from BaseRequestHandler, so feedback shares their
        // timeout, retry and queue settings with the other handlers.
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);

    }

    /**
     * Returns null only when response is null. Fields are read in order code, msg, data; the first
     * missing key stops the reads and leaves the rest at their defaults, so a reply with no code
     * key yields code -1 and fails the success check.
     */
    public BizResult parseResponse(JSONObject response) {
        BizResult result = null;
        if (response != null) {
            int code = -1;
            String msg = null;
            String data = null;
            try {
                code = response.getInt("code");
                msg = response.getString("msg");
                data = response.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = new BizResult();
            result.code = code;
            result.msg = msg;
            result.data = data;
        }
        return result;
    }

    public String encryptBody(String feedBack) {
        String encrypted = null;
        if (TextUtils.isEmpty(feedBack)) {
            encrypted = null;
        } else {
            String deviceId = DeviceIdUtil.getDeviceId2(MyApp.getAppContext());
            // The key is the device id followed by the APPEN config value, so the same device and
            // config always produce the same key.
            String key = deviceId
                    + ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.APPEN);
            DebugLog2.logInfo("feedback", "Device id " + deviceId);
            encrypted = CryptoUtil.encrypt(feedBack, key);
        }
        return encrypted;
    }

    /**
     * The caller receives one callback for each response or error that Volley delivers.
     */
    public interface FeedbackCallback {
        void onSuccess();

        void onError(String errorMsg);
    }
}
