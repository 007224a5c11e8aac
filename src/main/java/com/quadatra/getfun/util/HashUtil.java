/*
 * Produces a fixed-length hex MD5 text of a string.
 */
package com.quadatra.getfun.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要
 */
public class HashUtil {

    /**
     * UTF-8内容的MD5，32位小写十六进制
     */
    public static String hash(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            // Sign 1 keeps the number positive, and %032x restores the leading zeros that
            // BigInteger drops, so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide both MD5 and UTF-8, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
