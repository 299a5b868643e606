/*
 * Touch handling for the draggable play point. Pressing swaps in the pressed image, and dragging
 * moves the point and the filled bar with the finger while sending preview positions. Lifting
 * snaps the point into range and asks for a real seek. Every touch is ignored while a seek is
 * pending.
 */
package com.vallenix.tutor.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.DrawableIds;

final class ProgressStrip$2 implements View.OnTouchListener {
    final ProgressStrip strip;

    ProgressStrip$2(ProgressStrip strip) {
        this.strip = strip;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (this.strip.seeking) {
            return false;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int leftMargin = lp.leftMargin;
        switch (event.getAction()) {
            case 0:
                ((ImageView) v).setImageResource(DrawableIds.replay_playpoint_pressed);
                break;
            case 1:
                // On release the left margin is clamped to 0..(strip right - point width), then
                // stored as progressPx so the rest of the strip lays out from it.
                if (leftMargin > this.strip.getRight() - v.getWidth()) {
                    leftMargin = this.strip.getRight() - v.getWidth();
                } else if (leftMargin < 0) {
                    leftMargin = 0;
                }
                lp.setMargins(leftMargin, 0, -leftMargin, 0);
                v.setLayoutParams(lp);
                this.strip.progressPx = leftMargin;
                ((ImageView) v).setImageResource(DrawableIds.replay_playpoint);
                this.strip.updateLayout();
                if (this.strip.replayCallback != null) {
                    // seeking stays true until setSeeking(false) is called, which blocks further
                    // touches on both the point and the strip.
                    this.strip.seeking = true;
                    this.strip.replayCallback.onSeek(this.strip.getSeekPercent());
                    break;
                }
                break;
            case 2:
                // Drag: the point follows the finger and the callback previews the position.
                int left = (int) event.getRawX();
                // The raw screen X is clamped between the strip's left and its right minus the
                // point width, then made relative to the strip's left edge.
                if (left > this.strip.getRight() - v.getWidth()) {
                    left = this.strip.getRight() - v.getWidth();
                }
                if (left < this.strip.getLeft()) {
                    left = this.strip.getLeft();
                }
                lp.setMargins(left - this.strip.getLeft(), 0, -(left - this.strip.getLeft()), 0);
                v.setLayoutParams(lp);
                ((RelativeLayout.LayoutParams) this.strip.progressBar.getLayoutParams()).width = lp.leftMargin;
                this.strip.progressBar.requestLayout();
                if (this.strip.replayCallback != null) {
                    // Removing the strip's own pending tick stops playback from moving the point
                    // during the drag.
                    this.strip.handler.removeCallbacks(this.strip);
                    // The preview fraction is (leftMargin + margin) / (width - 2 * margin). For
                    // example, margin 20, width 340 and leftMargin 130 give 150 / 300 = 0.5.
                    this.strip.replayCallback.onSeekPreview((((float) (lp.leftMargin + this.strip.margin)) * 1.0f) / ((float) (this.strip.getWidth() - (this.strip.margin * 2))));
                    break;
                }
                break;
        }
        return true;
    }
}
