/*
 * Base for code that sends JSON requests. It takes the application context, the shared request
 * queue and the common parameter map once. getJson and postJson build BodyJsonRequest subclasses
 * whose headers are that map and whose params are the caller's, queue them, and return what the
 * queue's add gives back.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

public abstract class BaseRequestHandler {
    /**
     * The same map instance that CommonParams holds, sent as the headers of every request built
     * here.
     */
    private final HashMap<String,String> commonHeaders;
    protected final Context appContext;
    private static String TAG = "BaseBizHandler";
    protected RequestQueue requestQueue;

    /**
     * First timeout 4000 ms, up to 2 retries, each timeout grown by 1.5 times itself: 4000, then
     * 10000, then 25000 ms, for at most 3 attempts.
     */
    public final RetryPolicy retryPolicy = new DefaultRetryPolicy(4000, 2,
            1.5f);

    public BaseRequestHandler(Context context) {
        // Keeps the application context, which outlives any Activity passed in.
        this.appContext = context.getApplicationContext();
        requestQueue = ImageLoaderManager.getInstance(appContext).getRequestQueue();
        commonHeaders = CommonParams.getParams(appContext);
    }

    public Request<JSONObject> getJson(String url, final Map<String, String> params,
                                       Response.Listener<JSONObject> success,
                                       Response.ErrorListener failure) {

        Request<JSONObject> request = null;
        // A null or empty url queues nothing and returns null.
        if(!TextUtils.isEmpty(url)) {
            BodyJsonRequest jsonObjectRequest = new BodyJsonRequest(
                    Request.Method.GET, url,null, success, failure) {

                @Override
                public Map<String, String> getHeaders() {
                    return commonHeaders;
                }

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            request = requestQueue.add(jsonObjectRequest);
        }
        return request;
    }
    public Request<JSONObject> postJson(String url, final Map<String, String> params,String content,
                                       Response.Listener<JSONObject> success,
                                       Response.ErrorListener failure) {

        BodyJsonRequest jsonObjectRequest = new BodyJsonRequest(
                Request.Method.POST, url, content, success, failure) {

            @Override
            public Map<String, String> getHeaders() {
                return commonHeaders;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(retryPolicy);
        return requestQueue.add(jsonObjectRequest);
    }
}
