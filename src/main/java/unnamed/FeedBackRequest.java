/*
 * Sends a feedback text as a form-style body and reads back an encrypted reply. getBody prefixes
 * the text with content=. parseNetworkResponse logs the raw reply, decrypts it with a key made of
 * a fixed prefix and a config value, and parses the result as a JSONObject. On failure the error
 * listener runs first, and deliverError then builds a short description with the url.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

public class FeedBackRequest extends JsonRequest {

    private final String content;
    /**
     * Holds the last body built by getBody. Volley builds the body before the reply is parsed, so
     * parseNetworkResponse can read its length.
     */
    private byte[] responseBytes;

    public FeedBackRequest(int method, String url, String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.content = content;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String url = getUrl();
        int statusCode = response.statusCode;
        long networkTimeMs = response.networkTimeMs;
        // The length is 0 when no body was built, as for a request sent without content.
        long length = responseBytes != null ? responseBytes.length : 0;
        long data = response.data != null ? response.data.length : 0;

        Response<JSONObject> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            DebugLog2.logInfo("feedback", "返回String  " + jsonString);
            // An empty reply decrypts to "", and new JSONObject("") then throws, giving a
            // ParseError.
            jsonString = decrypt(jsonString);
            DebugLog2.logInfo("feedback", "解密后的String  " + jsonString);
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    /**
     * 解密请求返回数据
     *
     * @param value 需解密的数据文本
     * @return 解密后的正常数据
     */
    public String decrypt(String value) {
        // Null or empty input returns "" without building a key.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The key is the fixed prefix followed by the APPDE config value.
        String key = "YOUR_ACCESS_KEY" + ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.APPDE);
        return CryptoUtil.decrypt(value, key);
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        try {
            String content;
            // Null or empty content sends no body at all, rather than a bare content=.
            if (this.content == null || this.content.length() == 0) {
                content = null;
            } else {
                // The text is appended as it is, e.g. hello becomes content=hello.
                content = "content=" + this.content;
            }

            body = content == null ? null : content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[]{this.content, "UTF-8"});
        }
        responseBytes = body;
        return body;
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error listener runs before the description below is built.
        super.deliverError(error);
        StringBuilder builder = new StringBuilder();
        builder.append("error:");
        String msg = error == null ? null : error.getMessage();
        // With no message, the request headers are recorded instead, e.g. error:null;header:{...}.
        if (msg == null) {
            String headers = null;
            try {
                Map<String, String> map = getHeaders();
                headers = map != null ? map.toString() : null;

            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
            builder.append("null");
            builder.append(";header:");
            builder.append(headers);
        } else {
            builder.append(msg);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", getUrl());
        map.put("response", builder.toString());
    }

    @Override
    protected void deliverResponse(JSONObject json) {
        super.deliverResponse(json);
    }
}
