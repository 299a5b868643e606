/*
 * Holds a char array, a start-to-end range over it, and a zeroed widths array with one float per
 * char in that range.
 */
package unnamed;

public final class TextMeasureBuffer {
    public char[] chars;
    public int end;
    public int start;
    public float[] widths;

    public TextMeasureBuffer(char[] chars) {
        this.chars = chars;
        this.start = 0;
        this.end = chars.length;
        this.widths = new float[end - start];
    }

    public TextMeasureBuffer(String string) {
        this.chars = string.toCharArray();
        this.start = 0;
        this.end = string.length();
        this.widths = new float[end - start];
    }

    /**
     * Shares from's chars without copying them. For start 1 and end 4, widths has length 3; an end
     * below start throws NegativeArraySizeException.
     */
    public TextMeasureBuffer(TextMeasureBuffer from, int start, int end) {
        this.chars = from.chars;
        this.start = start;
        this.end = end;
        this.widths = new float[end - start];
    }
}
