/*
 * Volley request that decodes the reply with the charset named in its headers, parses it as a
 * JSONObject, and turns the reply headers into a cache entry. Parse failures reach the error
 * listener as ParseError.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class JsonRequest extends BaseRequest<JSONObject> {

    public JsonRequest(int method, String url,
                       Map<String, String> params,Response.Listener<JSONObject> success,
                       Response.ErrorListener failure) {
        super(method, url,params, success, failure);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A top-level array or plain text fails here, since JSONObject accepts only an object.
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}
