package com.vallenix.android.common.util;

/**
 * Utility functions for ASCII and full-width characters.
 */
public abstract class CharUtils {

    /**
     * Returns whether it's an ASCII letter, a full-width letter or a pinyin vowel with tone mark.
     * 
     * @see #isAsciiLetter(char)
     */
    public static boolean isWordChar(char ch) {
        // Tone-marked vowels all lie below 512, so the string search is skipped for higher chars.
        // The full-width ranges cover only A-Z and a-z, not full-width symbols.
        return isAsciiLetter(ch) || (ch >= 'Ａ' && ch <= 'Ｚ') || (ch >= 'ａ' && ch <= 'ｚ')
                || (ch < 512 && "\u0101\u00e1\u01ce\u00e0\u014d\u00f3\u01d2\u00f2\u0113\u00e9\u011b\u00e8\u012b\u00ed\u01d0\u00ec\u016b\u00fa\u01d4\u00f9\u01d6\u01d8\u01da\u01dc"
                        .indexOf(ch) >= 0);
    }

    /**
     * Returns whether it's an ASCII letter character (a-z or A-Z).
     */
    public static boolean isAsciiLetter(char ch) {
        return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
    }

    /**
     * Returns whether it's an apostrophe (single quote) or right single quotation
     * mark ('’', '\u2019').
     */
    public static boolean isApostrophe(char ch) {
        // Both the ASCII quote and the typographic right quote count as apostrophes.
        return ch == '\'' || ch == '’';
    }

    /**
     * Returns whether it's a digit (0-9) or full-width digit.
     * 
     * @see #isAsciiDigit(char)
     */
    public static boolean isDigitOrFullWidthDigit(char ch) {
        // '０'-'９'
        return isAsciiDigit(ch) || (ch >= '０' && ch <= '９');
    }

    /**
     * Returns whether it's an ASCII digit (0-9).
     */
    public static boolean isAsciiDigit(char ch) {
        return (ch >= '0' && ch <= '9');
    }

    /**
     * Returns whether it's a word, digit or full-width word or digit.
     * 
     * @see #isWordChar(char)
     * @see #isDigitOrFullWidthDigit(char)
     */
    public static boolean isWordOrDigit(char ch) {
        return isWordChar(ch) || isDigitOrFullWidthDigit(ch);
    }

    /**
     * Returns whether it's an ASCII space, no-break space or ideographic space.
     * 
     * @see #isIdeographicSpace(char)
     */
    public static boolean isSpace(char ch) {
        // Tabs and line breaks are not treated as spaces here.
        return ch == ' ' || ch == '\u00A0' || isIdeographicSpace(ch);
    }

    /**
     * Returns whether it's a CJK unified ideograph ('\u4E00'-'\u9FFF').
     */
    public static boolean isChinese(char ch) {
        return ch >= '\u4E00' && ch <= '\u9FFF';
    }

    /**
     * Returns whether it's an ideographic space character ('　', '\u3000').
     */
    public static boolean isIdeographicSpace(char ch) {
        return ch == '\u3000';
    }
}
