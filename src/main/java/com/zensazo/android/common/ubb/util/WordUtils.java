/*
 * Counts words in a char range. A word is a run that starts at a CharUtils.isWordChar or digit
 * character and may keep certain joiners inside it. countWords walks each run while a CharType
 * records the kind of the last accepted character, and that kind decides whether a comma, dot,
 * apostrophe or colon joins the word or ends it; hyphens always join. isWordChar answers the same
 * question for one character from its two neighbours alone. Example: "It's 10:30, ok." counts 3.
 */
package com.zensazo.android.common.ubb.util;

import com.vallenix.android.common.util.CharUtils;

import java.util.ArrayList;

import unnamed.CommonUtils4;

public final class WordUtils {
    /**
     * Counts the words in array[beginIndex, endIndex).
     */
    public static int countWords(final char[] array, final int beginIndex, final int endIndex) {
        // Null arrays and out-of-range bounds give 0. Callers must keep endIndex at least
        // beginIndex, because a negative count makes String.valueOf throw.
        if (array == null || beginIndex < 0 || endIndex > array.length) {
            return 0;
        }
        final String substring = String.valueOf(array, beginIndex, endIndex - beginIndex);
        ArrayList list;
        if (CommonUtils4.isEmpty(substring)) {
            list = new ArrayList();
        } else {
            list = new ArrayList();
            final char[] charArray = substring.toCharArray();
            final int length = charArray.length;
            int i = 0;
            // Characters that cannot start a word, including a leading hyphen, are skipped one at
            // a time.
            while (i < length) {
                if (CharUtils.isWordChar(charArray[i]) || CharUtils.isDigitOrFullWidthDigit(charArray[i])) {
                    int j = i;
                    CharType charType = null;
                    // j extends the run; each character either sets charType and continues or
                    // breaks, which leaves j at the first character outside the word.
                    while (j < length) {
                        if (CharUtils.isWordChar(charArray[j])) {
                            charType = CharType.LETTER;
                        } else if (CharUtils.isDigitOrFullWidthDigit(charArray[j])) {
                            charType = CharType.DIGIT;
                        }
                        else
                        if (charArray[j] == '-') {
                            charType = CharType.HYPHEN;
                        }
                        else if (charArray[j] == ',') {
                            // A comma joins only digit-comma-digit, as in 1,000; after anything
                            // else it ends the word.
                            if (charType != CharType.DIGIT || j + 1 >= length || !CharUtils.isDigitOrFullWidthDigit(charArray[j + 1])) {
                                break;
                            }
                            charType = CharType.COMMA;
                        } else {
                            if (charArray[j] == '.') {
                                // A dot joins letter.letter or digit.digit, so 3.14 is one word
                                // and "e.g." counts as e.g without its final dot.
                                if (charType == CharType.LETTER && j + 1 < length && CharUtils.isWordChar(charArray[j + 1])) {
                                    charType = CharType.DOT;
                                    ++j;
                                    continue;
                                } else if (charType == CharType.DIGIT && j + 1 < length && CharUtils.isDigitOrFullWidthDigit(charArray[j + 1])) {
                                    charType = CharType.DOT;
                                    ++j;
                                    continue;
                                } else {
                                    break;
                                }
                            } else if (charArray[j] == '\'' || charArray[j] == 0x2019) {
                                // An apostrophe between letters joins them, as in don't. After a
                                // letter and before a space it ends the word but stays in it when
                                // the letter is s, as in dogs'. At the end of the text it is
                                // dropped.
                                if (charType == CharType.LETTER && j + 1 < length) {
                                    if (CharUtils.isWordChar(charArray[j + 1])) {
                                        charType = CharType.QUOTE;
                                        ++j;
                                        continue;
                                    } else {
                                        if (Character.isSpaceChar(charArray[j + 1]) && j > 0 && charArray[j - 1] == 's') {
                                            ++j;
                                        }
                                        break;
                                    }
                                } else if (charType == CharType.DIGIT && j + 1 < length && charArray[j + 1] == 's') {
                                    // After a digit an apostrophe joins only when s follows, so
                                    // 1990's is one word.
                                    charType = CharType.QUOTE;
                                    ++j;
                                    continue;
                                } else {
                                    break;
                                }
                            } else {
                                // A colon joins digit:digit, as in 10:30; any other character ends
                                // the word.
                                if (charArray[j] != ':' || charType != CharType.DIGIT || j + 1 >= length || !CharUtils.isDigitOrFullWidthDigit(charArray[j + 1])) {
                                    break;
                                }
                                charType = CharType.COLON;
                            }
                        }
                        ++j;
                    }
                    // Only the count is returned, though the text of each word is collected.
                    list.add(new String(charArray, i, j - i));
                    i = j;
                } else {
                    ++i;
                }
            }
        }
        return list.size();
    }

    /**
     * c is the character, c2 the one before it and c3 the one after. Unlike countWords, it judges
     * only these neighbours and not the kind of the run so far.
     */
    public static boolean isWordChar(final char c, final char c2, final char c3) {
        final boolean b = true;
        if (CharUtils.isWordChar(c)) {
            return b;
        }
        if (CharUtils.isDigitOrFullWidthDigit(c)) {
            return b;
        }
        if (c == '-') {
            return b;
        }
        if (c == ',') {
            return CharUtils.isDigitOrFullWidthDigit(c2) && CharUtils.isDigitOrFullWidthDigit(c3) && b;
        }
        if (c == '.') {
            return (CharUtils.isWordChar(c2) && CharUtils.isWordChar(c3)) || (CharUtils.isDigitOrFullWidthDigit(c2) && CharUtils.isDigitOrFullWidthDigit(c3) && b);
        }
        // An apostrophe counts between word characters, after s before a space, or after a digit
        // before s.
        if (c == '\'' || c == 0x2019) {
            if (CharUtils.isWordChar(c2)) {
                return CharUtils.isWordChar(c3) || (CharUtils.isSpace(c3) && c2 == 's');
            }
            return CharUtils.isDigitOrFullWidthDigit(c2) && c3 == 's';
        } else {
            return c == ':' && CharUtils.isDigitOrFullWidthDigit(c2) && CharUtils.isDigitOrFullWidthDigit(c3) && b;
        }
    }

    /**
     * Only LETTER and DIGIT let a following comma, dot, apostrophe or colon join, so two such
     * joiners in a row end a word, while a hyphen joins after any kind.
     */
    public enum CharType {
        LETTER,
        DIGIT,
        COMMA,
        DOT,
        QUOTE,
        HYPHEN,
        COLON
    }
}
