/*
 * Makes random strings of lower-case letters and digits, and turns PBE-DES encryption output into
 * text fit for a URL query.
 */
package com.belnedex.tools.base.codec;

import com.belnedex.tools.codec.Base64;
import com.belnedex.tools.codec.PbeDesUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;

public class CipherUtils {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Lower-case letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(36) picks each of the 36 characters with equal chance.
            sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /**
     * The data encrypted with PBE-DES under the key, salted with the seed's eight bytes, in
     * URL-encoded Base64.
     */
    public static String encrypt(byte[] data, String key, int seed) throws Exception {
        byte[] salt = new byte[8];
        for (int i = 0; i < 8; i++) {
            // These are the big-endian bytes of the seed widened to long: 0x01020304 gives 00 00
            // 00 00 01 02 03 04, and a negative seed fills the first four bytes with FF.
            salt[i] = (byte) ((long) seed >>> (56 - 8 * i));
        }
        return URLEncoder.encode(new String(Base64.encode(PbeDesUtil.encrypt(data, key, salt)), "UTF-8"), "UTF-8");
    }
}
