/*
 * Holds four public, mutable int edge values that are stored exactly as given, with no checks.
 */
package unnamed;

public final class Insets2 extends DefaultTaskBase {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
