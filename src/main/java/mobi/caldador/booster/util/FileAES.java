/*
 * Decrypts a stream with AES in CBC mode with PKCS5 padding, keyed by the MD5 digest of a
 * passphrase string. The passphrase comes from getKey, which joins a string from a native method
 * with a string resource. The native library is loaded in the static initializer when the class is
 * first used. decrypt reads through a CipherInputStream, copies the plaintext into the sink, and
 * then closes both streams.
 */
package mobi.caldador.booster.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mobi.caldador.booster.junkclean.R;

import unnamed.AppContextHolder;

public class FileAES {
    /**
     * Sixteen bytes, one AES block, as CBC needs; every decrypt call uses this same IV.
     */
    static private final IvParameterSpec IV_SPEC = new IvParameterSpec(new byte[]{0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0
    });

    /**
     * Digest the content of a string.
     *
     * @param algorithm hash algorithm such as MD5, SHA1...
     * @param str raw string
     * @return digest bytes
     */
    private static byte[] digestText(final String algorithm,
                                     final String str) {
        try {
            // The bytes hashed are the UTF-8 encoding; any failure is rethrown as a
            // RuntimeException that carries only the original message.
            return digest(algorithm, str.getBytes("UTF-8"));
        } catch (final Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Digest a byte array
     *
     * @param algorithm hash algorithm such as MD5, SHA1...
     * @param data input byte array
     * @return digest bytes
     */
    private static byte[] digest(final String algorithm,
                                 final byte[] data) {
        try {
            // A new MessageDigest is made on each call, so callers share no digest state.
            MessageDigest digester = MessageDigest.getInstance(algorithm);
            digester.update(data);
            return digester.digest();
        } catch (final Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static void decrypt(final String key,
                               final InputStream raw,
                               final OutputStream sink) throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchPaddingException {
        if (raw == null || sink == null) {
            // A null stream returns without reading, writing or closing the other stream.
            return;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(digestText("MD5", key), "AES"), IV_SPEC);
        CipherInputStream aesIn = new CipherInputStream(raw, cipher);
        byte[] buffer = new byte[1024];
        int read;
        // Copies in chunks of up to 1024 bytes and flushes after each one; the loop ends when read
        // returns -1 or 0.
        while ((read = aesIn.read(buffer)) > 0) {
            sink.write(buffer, 0, read);
            sink.flush();
        }
        // The method owns both streams and closes them after a complete copy; if read or write
        // throws, these lines do not run.
        aesIn.close();
        raw.close();
        sink.close();
    }

    public static String getKey() {
        String key = "";
        try {
            key = FileAES.getNativeKey(AppContextHolder.get());
            // The native part comes first and the resource part is appended; another order would
            // hash to a different key.
            key = key+AppContextHolder.get().getString(R.string.keypart);
        } catch (Throwable T) {
            T.printStackTrace();
            key = "";
        }

        return key;
    }

    static {
        try {
            // A load failure is only printed, so the error surfaces later when getNativeKey is
            // called.
            System.loadLibrary("app");
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
    public static native String getNativeKey(Context c);
}
