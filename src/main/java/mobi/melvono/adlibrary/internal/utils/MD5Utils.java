package mobi.melvono.adlibrary.internal.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    /** True when the file at path exists and its MD5 (hex) equals md5, case ignored. */
    public static boolean verifyInstallPackage(String path, String md5) {
        if (StringUtil.isEmpty(path) || StringUtil.isEmpty(md5)) {
            return false;
        }
        String fileMd5 = fileMd5(path);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    private static String fileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            MyLog.d(MyLog.TAG, "md5 of " + path + " failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
