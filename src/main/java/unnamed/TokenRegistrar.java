package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import org.json.JSONArray;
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
        String host = AppConfigManager.getInstance(app).getServerConfig().getConfigHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("topics", new JSONArray().put(app.getPackageName()).put("lang_" + Locale.getDefault().getLanguage()));
            HttpRequest request = HttpRequest.post(host + "/token/register").connectTimeout(10000).readTimeout(10000)
                    .contentType(HttpRequest.CONTENT_TYPE_JSON, HttpRequest.CHARSET_UTF8).send(body.toString());
            if (request.ok() && new JSONObject(request.body()).optInt("code", -1) == 0) {
                TokenStore.setRegisteredToken(app, token);
            }
        } catch (Exception e) {
            DebugLog.log("TokenRegistrar", e.toString());
        }
    }
}
