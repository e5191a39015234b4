/*
 * Request handler that turns a reply's JSON into a BizResult.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHandler extends BaseRequestHandler {
    public ResultHandler(Context context) {
        super(context);
    }

    /**
     * Returns null for a null response. Fields are read in the order code, msg, data, and the
     * first missing one stops the rest: any field not reached keeps code -1 or null text. For
     * example, a reply without msg leaves data unread even if it is present.
     */
    public BizResult parseResponse(String key, JSONObject response) {
        BizResult result = null;
        if(response != null) {
            String msg = null;
            String data = null;
            int code = -1;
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

}
