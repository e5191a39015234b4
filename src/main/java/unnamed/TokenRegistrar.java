package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Subscribes the uploaded cloud-message token to the app's topics on the config host (POST
 * {config host}/token/register): the app's package and its language, so the server can send to
 * every install or to one language. Once per token; a token the server has not taken yet waits.
 */
public class TokenRegistrar {

    public static void register(Context c) {
        Context app = c.getApplicationContext();
        String token = TokenStore.getToken(app);
        if (TextUtils.isEmpty(token) || !token.equals(TokenStore.getUploadedToken(app))
                || token.equals(TokenStore.getRegisteredToken(app))) {
            return;
        }
        String host = ServerHosts.get(app, "cf");
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("topics", new JSONArray().put(app.getPackageName()).put("lang_" + Locale.getDefault().getLanguage()));
            JSONObject reply = ServerHosts.post(host + "/token/register", body);
            if (reply != null && reply.optInt("code", -1) == 0) {
                TokenStore.setRegisteredToken(app, token);
            }
        } catch (JSONException e) {
            DebugLog.log("TokenRegistrar", e.toString());
        }
    }
}
