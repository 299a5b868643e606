/*
 * Immutable left, top, right and bottom inset values with value-based equality and hashing.
 * All-zero input maps to one shared EMPTY instance, and values convert from a Rect and to the
 * platform Insets.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

public final class ViewInsets {
    public static final ViewInsets EMPTY = new ViewInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Returns the shared EMPTY for four zeros and a new object otherwise, so equality checks need
     * equals rather than ==.
     */
    public static ViewInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        } else {
            return new ViewInsets(left, top, right, bottom);
        }
    }

    public static ViewInsets fromRect(Rect insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && ViewInsets.class == obj.getClass()) {
            ViewInsets insets = (ViewInsets) obj;
            if (bottom != insets.bottom) {
                return false;
            } else if (left != insets.left) {
                return false;
            } else if (right != insets.right) {
                return false;
            } else {
                return top == insets.top;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // 31-based hash over the four fields in order. For example, (1, 2, 3, 4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return StringUtils.newBuilder("Insets{left=").append(left).append(", top=").
                append(top).append(", right=").append(right).append(", bottom=").
                append(bottom).append('}').toString();
    }

    /**
     * android.graphics.Insets.of exists only from API level 29.
     */
    public final Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }
}
