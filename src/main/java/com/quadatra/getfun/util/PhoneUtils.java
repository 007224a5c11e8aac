/*
 * Checks the format only; null and any extra characters fail the match.
 */
package com.quadatra.getfun.util;

/**
 * 手机号校验
 */
public class PhoneUtils {

    /**
     * 11位、以1开头的手机号
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
