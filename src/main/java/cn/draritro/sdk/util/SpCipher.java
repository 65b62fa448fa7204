package cn.draritro.sdk.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher for the values SpUtil stores, as Base64 text. An empty key means the built-in key.
 */
public class SpCipher {
    private static final String DEFAULT_KEY = "cn.draritro.sdk.SpCipher";

    private Cipher getCipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5")
                .digest((key == null || key.length() == 0 ? DEFAULT_KEY : key).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    public String encrypt(String text, String key) {
        try {
            byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" for empty text, or text that this key did not encrypt.
     */
    public String decrypt(String text, String key) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            byte[] data = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
