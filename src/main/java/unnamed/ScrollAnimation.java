/*
 * Frame-by-frame animation that moves an image view by a target offset over 300 ms, posting itself
 * again until the time is up and then running a final correction step.
 */
package unnamed;

import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public final class ScrollAnimation implements Runnable {
    public final ImageViewTouchBase view;
    public final double duration;
    public final long startTime;
    public final double targetX;
    public final double targetY;
    public double currentX;
    public double currentY;

    public ScrollAnimation(ImageViewTouchBase view, long startTime, double targetX, double targetY) {
        this.view = view;
        this.duration = 300.0D;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.currentX = 0.0D;
        this.currentY = 0.0D;
    }

    @Override
    public final void run() {
        double x, y;
        long now = System.currentTimeMillis();
        // Clamping to the duration makes the last frame land exactly on the target.
        double delta = Math.min(duration, now - startTime);
        // cubic ease-out from 0 to the target offset
        double progress = delta / this.duration - 1.0D;
        // At 150 ms, progress is -0.5 and its cube -0.125, so x is 0.875 of targetX.
        x = (progress * progress * progress + 1.0D) * this.targetX + 0.0D;
        y = (progress * progress * progress + 1.0D) * this.targetY + 0.0D;
        // Only the change since the previous frame is passed, so the steps add up to the full
        // target.
        this.view.i(x - this.currentX, y - this.currentY);
        this.currentX = x;
        this.currentY = y;
        if (delta < this.duration) {
            this.view.e.post(this);
        } else {
            RectF centredRect = this.view.d(this.view.c);
            if (centredRect.left != 0.0F || centredRect.top != 0.0F) {
                this.view.i(centredRect.left, centredRect.top);
            }
        }
    }
}
