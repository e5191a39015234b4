/*
 * Encrypts and decrypts strings with AES in CBC mode. The key is the MD5 hash of the given key
 * string, and ciphertext travels as Base64 text. The class also gives MD5 hex digests. encrypt and
 * decrypt share the fixed IV and the key derivation, so decrypt recovers only what encrypt
 * produced under the same key string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil{
	/**
	 * Both directions use this same IV, so identical text and key always give identical
	 * ciphertext.
	 */
	private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
	private final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
	
	
	public static String encrypt(String content, String key) {
		try {
			// Null or empty text returns an empty string without touching the cipher; other
			// failures surface as RuntimeException carrying only the message.
			return (TextUtils.isEmpty(content))
					? ""
					: aesEncrypt(content.getBytes("UTF-8"), key);
		}catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static final String md5(String value){
		return toHex(hashBytes("MD5", value.getBytes()));
	}

	private static byte[] hashText(String algorithm, String text){
		try {
			return hashBytes(algorithm, text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	private static byte[] hashBytes(String algorithm, byte[] data){
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(data);
			return md.digest();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static String toHex(byte[] bytes){
		if (bytes == null) {
			return "";
		}

		char[] chars = new char[2 * bytes.length];
		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 0xFF stops sign extension, so byte 0xA5 (-91) gives index 10 ('a') and
			// then 5.
			chars[2 * i] = HEX_DIGITS[(bytes[i] & 0xFF) >>> 4];
			chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
		}
		return new String(chars);
	}

	@SuppressLint("TrulyRandom")
	private static String aesEncrypt(byte[] content, String key) {
		try {
			// MD5 yields 16 bytes, which makes an AES-128 key.
			byte[] raw = hashText("MD5", key);
			SecretKeySpec kspc = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, kspc, ZERO_IV);
			byte[] ret = cipher.doFinal(content);
			byte[] encode = Base64.encode(ret, Base64.NO_WRAP);
			return new String(encode, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	//解密
	  public static String decrypt(String content, String key) {
		    try {
		    	if (TextUtils.isEmpty(content)) return "";
		      return aesDecrypt(content.getBytes("UTF-8"), key);
		    } catch (Exception e) {
		      throw new RuntimeException(e.getMessage());
		    }
		  }
	  private static String aesDecrypt(byte[] content, String key)  {
		  try {
			byte[] raw = hashText("MD5", key);
		    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		    // 2 is Cipher.DECRYPT_MODE.
		    cipher.init(2, skeySpec, ZERO_IV);
		      byte[] encode = Base64.decode(content, Base64.NO_WRAP);
		    byte[] ret = cipher.doFinal(encode);
		    return new String(ret, "UTF-8");
		  } catch (Exception e) {
			// Bad Base64, a wrong key or bad padding end up here and yield an empty string, the
			// same result as empty input.
			e.printStackTrace();
		}
		    return "";
	  }
}
