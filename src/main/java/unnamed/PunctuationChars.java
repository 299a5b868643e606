package unnamed;

/**
 * Punctuation that must not begin a line. HtmlTextParser splits such characters off the start of
 * a text run, and the line breaker keeps them on the line before. Sorted, for binarySearch.
 */
public final class PunctuationChars {
    public static final char[] PUNCTUATION;

    static {
        char[] chars = "!),.:;?]}\u00b7\u2019\u201d\u2026\u3001\u3002\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d".toCharArray();
        java.util.Arrays.sort(chars);
        PUNCTUATION = chars;
    }

    private PunctuationChars() {
    }
}
