/*
 * Computes MD5 digests and renders them as upper-case hexadecimal: 32 characters for the 16-byte
 * digest.
 */
package com.prirovik.musicvideo.util;

import java.security.MessageDigest;

public class HashUtils {

    public static String md5Hex(String s) {
        // The bytes come from the platform default charset, so non-ASCII text hashes according to
        // that charset.
        return md5HexOfBytes(s.getBytes());
    }

    public static byte[] md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            return md.digest();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String md5HexOfBytes(byte[] data) {
        return toHex(md5(data));
    }

    public static String toHex(byte[] bytes) {
        char hexArray[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] result = new char[bytes.length * 2];

        int output = 0;
        for (final byte b : bytes) {
            // The byte widens to a sign-extended int, and >>> binds tighter than &, so the mask
            // keeps just the high nibble. For example, 0xAB (-85) gives 0xA and then 0xB, written
            // as 'AB'.
            result[output++] = hexArray[b >>> 4 & 0xf];
            result[output++] = hexArray[b & 0xf];
        }
        return new String(result);
    }
}
