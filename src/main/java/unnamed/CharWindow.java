/*
 * Mutable window from start (inclusive) to end (exclusive) over a char buffer; both constructors
 * begin with an empty window.
 */
package unnamed;

public final class CharWindow {
    public char[] buf;
    public int start;
    public int end;

    public CharWindow(char[] buf) {
        this.buf = buf;
        start = end = 0;
    }

    public CharWindow() {
        buf = new char[64];
        start = end = 0;
    }

    public final boolean matchesIgnoreCase(String str) {
        if (end - start != str.length()) {
            return false;
        }
        int n = str.length();
        for (int i = 0; i < n; i++) {
            char c = str.charAt(i);
            char bufChar = buf[start + i];
            // Only the buffer side is lowered, so buffer "Hello" matches "hello", but buffer
            // "hello" does not match "Hello".
            if (bufChar != c && Character.toLowerCase(bufChar) != c) {
                return false;
            }
        }
        return true;
    }

    @Override public final String toString() {
        // An empty or inverted window, where end is not past start, gives "".
        return end - start <= 0 ? "" : new String(buf, start, end - start);
    }
}
