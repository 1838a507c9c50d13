/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5 padding from
 * the BC provider, and any failure is rethrown as a RuntimeException.
 */
package com.prirovik.musicvideo.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static byte[] encrypt(byte[] data, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(publicKey));
            // PKCS#1 v1.5 limits input to key bytes minus 11, e.g. 245 bytes for a 2048-bit key;
            // longer data fails here.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encryptToBase64(byte[] data, String publicKey) {
        byte[] bytes = encrypt(data, publicKey);
        // Output is as long as the modulus, so a 2048-bit key gives 256 bytes, or 344 Base64
        // characters on one line.
        return new String(Base64.encode(bytes, Base64.NO_WRAP));
    }


    public static PublicKey parsePublicKey(String publicKey) {
        try {
            byte[] buffer = Base64.decode(publicKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
