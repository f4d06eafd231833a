package com.qualetix.zxsj.utils.encryp;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the text as UTF-8 and the cipher text as lower-case hex.
 * A null key means the built-in default key; any other key is its UTF-8 bytes cut or padded
 * with zeros to 16. Plain Java only, so the server stand-in decrypts with this same class.
 */
public class SymmetricEncoder {
    private static final String DEFAULT_KEY = "qualetix-zxsj-16";

    /**
     * 加密。Returns null if encryption fails.
     */
    public static String AESEncode(String encodeRules, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(encodeRules));
            byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密。Returns null if the text is not a cipher text of this key.
     */
    public static String AESDncode(String encodeRules, String content) {
        try {
            byte[] bytes = new byte[content.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(encodeRules));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SecretKeySpec key(String encodeRules) {
        String rules = encodeRules == null ? DEFAULT_KEY : encodeRules;
        return new SecretKeySpec(Arrays.copyOf(rules.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
