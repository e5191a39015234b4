package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import org.json.JSONObject;

/**
 * Sends the stored cloud-message token to the config host (POST {config host}/token/upload) once
 * per new token, naming the token it replaces. Runs on the caller's thread, which for the token
 * service is a background one.
 */
public class TokenUploader {

    public static void upload(Context c) {
        Context app = c.getApplicationContext();
        String token = TokenStore.getToken(app);
        String previous = TokenStore.getUploadedToken(app);
        if (TextUtils.isEmpty(token) || token.equals(previous)) {
            return;
        }
        String host = AppConfigManager.getInstance(app).getServerConfig().getConfigHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("previous", previous == null ? "" : previous);
            body.put("package", app.getPackageName());
            body.put("version", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode));
            HttpRequest request = HttpRequest.post(host + "/token/upload").connectTimeout(10000).readTimeout(10000)
                    .contentType(HttpRequest.CONTENT_TYPE_JSON, HttpRequest.CHARSET_UTF8).send(body.toString());
            // Kept as not uploaded on failure, so the next refresh tries again.
            if (request.ok() && new JSONObject(request.body()).optInt("code", -1) == 0) {
                TokenStore.setUploadedToken(app, token);
            }
        } catch (Exception e) {
            DebugLog.log("TokenUploader", e.toString());
        }
    }
}
