/*
 * A mutable state holder with public fields. The constructor sets spacing defaults of 1.2 and 1.7,
 * marks currentIndex unset with -1, and zeroes the counters.
 */
package unnamed;

import android.graphics.PointF;

public final class PtrIndicator {
    public int busyCount;
    public int currentIndex;
    public int endIndex;
    public boolean fullScreen;
    public int loadedCount;
    public PointF lastTouchPoint;
    public float lineSpacing;
    public float paragraphSpacing;
    public int startIndex;
    public int pageCount;
    public int scrollOffset;
    public float textSizeScale;
    public float baseTextSize;

    public PtrIndicator() {
        this.lastTouchPoint = new PointF();
        this.lineSpacing = 1.2f;
        this.paragraphSpacing = 1.7f;
        this.fullScreen = false;
        this.currentIndex = -1;
        this.scrollOffset = 0;
        this.pageCount = 0;
        this.busyCount = 0;
    }

    public boolean isBusy() {
        return this.busyCount > 0;
    }

    public boolean isIdle() {
        return this.busyCount == 0;
    }

    /**
     * A negative currentIndex falls back to pageCount: with currentIndex -1 and pageCount 5 the
     * result is 5.
     */
    public int resolvedIndex() {
        return this.currentIndex < 0 ? this.pageCount : this.currentIndex;
    }
}
