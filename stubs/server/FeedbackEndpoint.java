package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stub server that stands in for the app maker's feedback host: POST /feedback/report
 * takes what FeedbackSender sends ("content=" + the AES text of {"feedback":{"email","content"}},
 * keyed by the device id + APPEN, with Sdk-* headers signed by ApiSigner with APPACESS), checks the
 * signature and the content md5, decrypts, records, and answers as FeedBackRequest reads it: the
 * AES text of {"code","msg","data"} keyed by the access key + APPDE. GET /feedback/list reads back.
 */
final class FeedbackEndpoint {
    private final StubServer server;
    private final List<Map<String, Object>> received = new ArrayList<>();

    FeedbackEndpoint(StubServer server) {
        this.server = server;
    }

    void report(Call call) throws Exception {
        call.requireMethod("POST");
        String body = call.bodyText();
        String content = body.startsWith("content=") ? body.substring("content=".length()) : body;
        String replyKey = nullToEmpty(call.header("Sdk-accesskey")) + server.setting("APPDE");
        Map<String, Object> reply;
        if (!md5(content).equals(call.header("Sdk-contentmd5"))) {
            reply = StubServer.reply(400, "content md5 does not match");
        } else if (!signature(call).equals(call.header("Sdk-signature"))) {
            reply = StubServer.reply(401, "bad signature");
        } else {
            Map<String, Object> sent = decryptFromDevice(content, call.header("Sdk-deviceid"));
            if (sent == null) {
                reply = StubServer.reply(403, "cannot decrypt");
            } else {
                Object feedback = sent.get("feedback");
                Map<?, ?> fb = feedback instanceof Map ? (Map<?, ?>) feedback : new LinkedHashMap<>();
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("email", fb.get("email"));
                entry.put("content", fb.get("content"));
                entry.put("device", call.header("Sdk-deviceid"));
                entry.put("package", call.header("Sdk-packagename"));
                entry.put("appver", call.header("Sdk-appver"));
                entry.put("received", System.currentTimeMillis());
                synchronized (received) {
                    received.add(entry);
                    entry.put("id", received.size());
                }
                reply = StubServer.reply(0, "ok");
                reply.put("data", String.valueOf(entry.get("id")));
            }
        }
        reply.putIfAbsent("data", "");
        byte[] out = encrypt(Json.write(reply), replyKey).getBytes(StandardCharsets.UTF_8);
        call.send(200, "text/plain; charset=UTF-8", out);
    }

    void list(Call call) throws Exception {
        call.requireMethod("GET");
        synchronized (received) {
            call.json(200, new ArrayList<>(received));
        }
    }

    /** ApiSigner's signature: md5 of the sorted, URL-encoded Sdk-* headers joined by "&", then APPACESS. */
    private String signature(Call call) throws Exception {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : call.exchange.getRequestHeaders().entrySet()) {
            if (h.getKey().startsWith("Sdk-") && !h.getKey().equals("Sdk-signature")) {
                signed.put(h.getKey(), h.getValue().get(0));
            }
        }
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            b.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        b.append(server.setting("APPACESS"));
        return md5(b.toString());
    }

    /**
     * FeedbackSender keys the text with its device id + APPEN. The header carries a non-empty id;
     * without it the app had "" or null for the id, so both are tried.
     */
    private Map<String, Object> decryptFromDevice(String content, String deviceId) {
        String[] ids = deviceId != null && !deviceId.isEmpty() ? new String[]{deviceId} : new String[]{"", "null"};
        for (String id : ids) {
            try {
                return Json.parseObject(decrypt(content, id + server.setting("APPEN")));
            } catch (Exception wrongKey) {
                // the next candidate
            }
        }
        return null;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    static String md5(String value) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** CryptoUtil's cipher: AES/CBC/PKCS5Padding, key = md5 bytes of the key text, zero IV, Base64. */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(new byte[16]));
        return c;
    }

    static String encrypt(String text, String key) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }
}
