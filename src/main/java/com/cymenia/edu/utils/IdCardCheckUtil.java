package com.cymenia.edu.utils;

import java.util.regex.Pattern;

/**
 * 号码校验工具
 */
public class IdCardCheckUtil {

    /**
     * 中国大陆手机号：11 位数字，以 1 开头，第二位为 3-9
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为合法的大陆手机号。The text is taken as it is: surrounding spaces, a "+86" prefix or
     * separators make it invalid.
     */
    public static boolean checkMobile(String mobile) {
        if (mobile == null) {
            return false;
        }
        return MOBILE_PATTERN.matcher(mobile).matches();
    }
}
