/*
 * Hashes a string's UTF-8 bytes with SHA-1 and writes the digest as lowercase hex, two digits per
 * byte.
 */
package com.valmelio.utils;

import java.security.MessageDigest;

/**
 * 摘要工具，融云接口签名用
 */
public class CodeUtil {

    /**
     * @return 40位小写十六进制SHA1
     */
    public static String hexSHA1(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return toHex(md.digest(value.getBytes("UTF-8")));
        } catch (Exception e) {
            // Checked exceptions are wrapped in an unchecked one; Java platforms must support both
            // SHA-1 and UTF-8, so these are not expected in normal use.
            throw new RuntimeException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps each signed byte into 0 to 255, so -1 prints as "ff"; %02x
            // pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
