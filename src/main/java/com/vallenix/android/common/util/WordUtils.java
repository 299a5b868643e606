/*
 * Groups word characters into kinds: letters, digits and five punctuation marks.
 */
package com.vallenix.android.common.util;

public final class WordUtils {

    /**
     * Types for word characters.
     */
    public enum CharType {
        LETTER,
        DIGIT,
        COMMA,
        DOT,
        QUOTE,
        HYPHEN,
        COLON,
    }
}
