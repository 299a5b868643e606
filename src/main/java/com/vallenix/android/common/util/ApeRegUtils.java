/*
 * Classifies account input strings and holds the regex patterns and the login-type and
 * account-type enums used by login code. Account detection checks for an email marker first, then
 * for an all-digits string.
 */
package com.vallenix.android.common.util;

import java.util.regex.Pattern;

import unnamed.BaseRegUtils;

public abstract class ApeRegUtils extends BaseRegUtils {
    public static final Pattern SHORT_NAME_PATTERN = Pattern.compile("[a-zA-Z0-9_\\-\\u4e00-\\u9fa5]{2,8}");  //文字|英文|数字|_|-
    public static final Pattern LONG_NAME_PATTERN = Pattern.compile("[a-zA-Z0-9_ \\-\\u4e00-\\u9fa5]{2,16}"); // 空格|文字|英文|数字|_|-
    public static final Pattern DIGITS_PATTERN = Pattern.compile("\\d+");

    /**
     * Input must be non-null. Any '@' wins, so "12@3" is EMAIL. "13800" is MOBILE. "" and "ab1"
     * are INVALID, because \d+ needs at least one digit and matches() requires the whole string to
     * match.
     */
    public static AccountType detectAccountType(String input) {
        if (input.contains("@")) {
            return AccountType.EMAIL;
        } else if (DIGITS_PATTERN.matcher(input).matches()) {
            return AccountType.MOBILE;
        } else {
            return AccountType.INVALID;
        }
    }

    public enum LoginType {
        VERICODE(0),
        PASSWORD(1),
        TOKEN(2),
        QUICK_LOGIN(3);

        private final int value;
        LoginType(int value) {
            this.value = value;
        }

        /**
         * Scans all four constants in order. An unmatched value such as 4 or -1 returns null, so
         * callers must null-check the result.
         */
        public static LoginType fromValue(int value) {
            for (LoginType loginType : LoginType.values()) {
                if (loginType.getValue() == value) {
                    return loginType;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AccountType {
        EMAIL,
        MOBILE,
        INVALID,
    }
}
