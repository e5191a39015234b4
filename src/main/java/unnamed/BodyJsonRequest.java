/*
 * JSON request whose body is a caller-supplied string sent as UTF-8, with the reply parsed into a
 * JSONObject. It passes null form params to JsonRequest, so getBody alone decides what is sent.
 * The error and delivery overrides pass through to Volley's handling.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

public class BodyJsonRequest extends JsonRequest {
    private String content;
    /**
     * Non-empty bytes here take precedence over content in getBody.
     */
    private byte[] body;

    public BodyJsonRequest(int method, String url, String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.content = content;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // The charset comes from the response Content-Type header, and is ISO-8859-1 when none
            // is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A reply that is not a JSON object, such as [], throws JSONException and becomes a
            // ParseError for the error listener.
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        try {
            if(this.body != null && this.body.length > 0){
                body = this.body;
            }else{
                String content = this.content;
                // Null content gives a null body, which Volley sends as no body.
                body = content == null ? null : content.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[] {this.content, "UTF-8"});
        }

        return body;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        super.parseNetworkError(error);
        // Returns the incoming error itself and discards whatever super returns.
        return error;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        super.deliverResponse(response);
    }
}
