package unnamed;

import java.util.Arrays;

/**
 * Line-breaking rules shared by the paragraphs of one UBB view: punctuation that may not begin a
 * line stays at the end of the line before it, and a Latin word is not split across two lines when
 * it can move to the next line whole.
 */
public final class UbbFormat {

    public final boolean isLineStartForbidden(char c) {
        return Arrays.binarySearch(PunctuationChars.PUNCTUATION, c) >= 0;
    }

    public final boolean isWordChar(char c) {
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /**
     * Where to end a line that can hold fit chars of chars[start..end): before the punctuation
     * that would begin the next line and before a word cut in two. Never less than 1, so a line
     * always takes something.
     */
    public final int breakCount(char[] chars, int start, int end, int fit) {
        if (fit >= end - start) {
            return end - start;
        }
        int count = Math.max(fit, 1);
        int next = start + count;
        if (next < end && isWordChar(chars[next]) && isWordChar(chars[next - 1])) {
            int back = count;
            while (back > 0 && isWordChar(chars[start + back - 1])) {
                back--;
            }
            if (back > 0) {
                count = back;
            }
        }
        next = start + count;
        if (count > 1 && next < end && isLineStartForbidden(chars[next])) {
            count--;
        }
        return count;
    }
}
