/*
 * Volley request base that holds a success listener, form params and an optional header map set
 * after construction. getHeaders returns that map when set and Volley's default otherwise.
 * getBodyContentType takes the contentType field first, then a Content-Type entry from getHeaders,
 * then Volley's default.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

public abstract class BaseRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String contentType;

    public BaseRequest(int method, String url,
                       Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener, a successful response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * 设置通用头信息
     *
     * @param headers 通用头信息
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A map set through setHeaders replaces Volley's default headers entirely rather than
        // adding to them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        String contentType;
        if (!TextUtils.isEmpty(this.contentType)) {
            contentType = this.contentType;
        } else {
            try {
                // Subclasses that override getHeaders are consulted here too, so their
                // Content-Type entry also sets the body type.
                Map<String, String> map = getHeaders();
                if (map != null && !TextUtils.isEmpty(map.get("Content-Type"))) {
                    contentType = map.get("Content-Type");
                    return contentType;
                }
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
            // Volley's default is form encoding, with the params encoding as charset.
            contentType = super.getBodyContentType();
        }
        return contentType;
    }
}
