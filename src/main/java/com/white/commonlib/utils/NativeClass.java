package com.white.commonlib.utils;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digest, encryption and file helpers, written in Java (there is no native library).
 */
public class NativeClass {

    /**
     * Fixed AES-128 key, so equal input always gives equal output.
     */
    private static final byte[] AES_KEY = "c0mm0nl1b-aes-k1".getBytes(StandardCharsets.UTF_8);

    /**
     * Nothing to load: every method here is plain Java.
     */
    public static void loadLibrary() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5NoVerify(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/ECB/PKCS5Padding with the fixed key, as Base64 text without line breaks.
     */
    public static String aesEncrypt(Object context, String s) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(s.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses aesEncrypt. Text that was not made by aesEncrypt throws.
     */
    public static String aesDecrypt(Object context, String s) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(s, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes content to the file at path, replacing it.
     *
     * @return the number of bytes written, or -1 when the file cannot be written
     */
    public static int writeString2File(String path, String content) {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return bytes.length;
        } catch (IOException e) {
            return -1;
        }
    }
}
