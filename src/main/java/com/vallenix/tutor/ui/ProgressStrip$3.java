/*
 * Handles taps on the strip itself. The touch-down position is stored, and a release within 5 px
 * of it moves progress to the tapped X and requests a seek. Move events are left unhandled.
 */
package com.vallenix.tutor.ui;

import android.view.MotionEvent;
import android.view.View;

final class ProgressStrip$3 implements View.OnTouchListener {
    int downX;
    int downY;
    final ProgressStrip strip;

    ProgressStrip$3(ProgressStrip strip) {
        this.strip = strip;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (this.strip.seeking) {
            return false;
        }
        switch (event.getAction()) {
            case 0:
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                break;
            case 1:
                // Only a tap (less than 5 px of movement) seeks to the touched position.
                if (Math.abs(event.getX() - ((float) this.downX)) >= 5.0f || Math.abs(event.getY() - ((float) this.downY)) >= 5.0f) {
                    return true;
                }
                // The tapped X becomes progressPx directly, so getSeekPercent turns it into a
                // fraction of the width that remains after the point image.
                this.strip.progressPx = (int) event.getX();
                this.strip.updateLayout();
                if (this.strip.replayCallback != null) {
                    this.strip.seeking = true;
                    this.strip.replayCallback.onSeek(this.strip.getSeekPercent());
                    break;
                }
                break;
            case 2:
                return false;
        }
        return true;
    }
}
