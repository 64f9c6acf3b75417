/*
 * Hashes a string with MD5 over its UTF-8 bytes and hex-encodes the digest through CodeUtil.toHex;
 * a null argument or any checked failure comes out as an unchecked RuntimeException.
 */
package com.valmelio.utils;

import java.security.MessageDigest;

/**
 * MD5加密，登录、修改和重置密码时上传的PASSWORD
 */
public class MD5 {

    /**
     * @param str 明文
     * @return 32位小写十六进制MD5
     */
    public static String ecodeByMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return CodeUtil.toHex(md.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
