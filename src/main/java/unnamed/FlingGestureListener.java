/*
 * Marks a leftward fling on the shared FlingHost. onDown clears host.flung at each gesture start
 * and returns true so the detector keeps delivering the gesture. onFling sets the flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FlingHost host;

    @Override
    public final boolean onDown(MotionEvent it) {
        this.host.flung = false;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 at x 500 and e2 at x 300 is a 200-pixel leftward move. A leftward fling has a
        // negative velocityX, so it passes the velocity test against any positive maximum.
        if (e1.getX() - e2.getX() > this.host.minFlingDistance && velocityX < this.host.maxFlingVelocity) {
            this.host.flung = true;
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public FlingGestureListener(FlingHost host) {
        this.host = host;
    }
}
