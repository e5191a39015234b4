package server;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stub server that stands in for the app maker's file hosts: the promote images
 * (/images/), the guide APK (/apk/) and the privacy page (/statics/...), served from the same
 * folders under stubs/server/data. A "Range: bytes=a-b" request gets 206 with those bytes (an end
 * past the file is cut to its last byte, as DownLoadApkPoolRunnable asks for bytes=pos-length);
 * a range that starts past the end gets 416.
 */
final class StaticFiles {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private final StubServer server;

    StaticFiles(StubServer server) {
        this.server = server;
    }

    void serve(Call call) throws Exception {
        call.requireMethod("GET", "HEAD");
        File root = new File(server.dataDir, call.path.split("/")[1]).getCanonicalFile();
        File file = new File(server.dataDir, call.path.substring(1)).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            call.json(404, StubServer.reply(404, "no file " + call.path));
            return;
        }
        long length = file.length();
        long from = 0, to = length - 1;
        String range = call.header("Range");
        boolean partial = false;
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
                throw new IllegalArgumentException("bad range " + range);
            }
            if (m.group(1).isEmpty()) {
                from = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
            }
            if (from >= length || from > to) {
                call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                call.send(416, "text/plain", new byte[0]);
                return;
            }
            partial = true;
            call.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        byte[] data = new byte[(int) (to - from + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            in.readFully(data);
        }
        call.send(partial ? 206 : 200, contentType(file.getName()), data);
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (name.endsWith(".html")) {
            return "text/html; charset=UTF-8";
        }
        return "application/octet-stream";
    }
}
