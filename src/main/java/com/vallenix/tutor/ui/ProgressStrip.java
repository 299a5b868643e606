/*
 * A seek bar built from plain views: a track, a played bar, a filled progress bar and a draggable
 * point image, all positioned from one pixel offset, progressPx. The strip is its own Runnable.
 * setPlayback posts it, and each run moves the bar to playTime/duration and schedules the next
 * tick a second later while playTime has not passed duration. The two touch listeners turn drags
 * and taps into onSeek calls and set seeking, which blocks touches until setSeeking(false).
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.DisplayUtils;
import unnamed.DrawableIds;
import unnamed.ReplayCallback;

public class ProgressStrip extends RelativeLayout implements Runnable {
    private View track;
    View progressBar;
    private View playedBar;
    private ImageView pointImage;
    private int pointSize;
    private int stripWidth;
    int margin;
    int progressPx;
    private long playTime;
    private long duration;
    private int playedSeconds;
    ReplayCallback replayCallback;
    Handler handler;
    boolean seeking;

    public ProgressStrip(Context context) {
        super(context);
        this.playedSeconds = 0;
        this.pointSize = isInEditMode() ? 3 : DisplayUtils.dpToPx(4.0f);
        this.margin = 5;
        this.handler = new Handler();
        initViews(context);
    }

    public ProgressStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.playedSeconds = 0;
        this.pointSize = isInEditMode() ? 3 : DisplayUtils.dpToPx(4.0f);
        this.margin = 5;
        this.handler = new Handler();
        initViews(context);
    }

    public ProgressStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.playedSeconds = 0;
        this.pointSize = isInEditMode() ? 3 : DisplayUtils.dpToPx(4.0f);
        this.margin = 5;
        this.handler = new Handler();
        initViews(context);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.stripWidth = w;
        if (oldw != 0) {
            // progressPx is rescaled to keep the same fraction of the width, e.g. 100 px at an old
            // width of 400 becomes 200 px at 800. When oldw is 0 nothing is scaled.
            this.progressPx = (int) ((((float) this.progressPx) * 1.0f) / ((float) oldw) * ((float) w));
        }
        post(new ProgressStrip$1(this));
    }

    private void initViews(Context context) {
        if (!isInEditMode()) {
            // Outside the layout editor the margin becomes 10 dp, so the value set in the
            // constructors only holds in edit mode.
            this.margin = DisplayUtils.dpToPx(10.0f);
        }
        this.track = new View(context);
        LayoutParams lp = new RelativeLayout.LayoutParams(-1, this.pointSize);
        // Rule 15 centres each child vertically, and every bar uses the point size as its height.
        lp.addRule(15);
        lp.leftMargin = this.margin;
        lp.rightMargin = this.margin;
        this.track.setBackgroundColor(-1275068417);
        this.track.setLayoutParams(lp);
        this.playedBar = new View(context);
        lp = new RelativeLayout.LayoutParams(this.progressPx + this.margin, this.pointSize);
        lp.addRule(15);
        this.playedBar.setBackgroundColor(0);
        this.playedBar.setLayoutParams(lp);
        this.progressBar = new View(context);
        lp = new RelativeLayout.LayoutParams(this.progressPx, this.pointSize);
        lp.addRule(15);
        lp.leftMargin = this.margin;
        this.progressBar.setBackgroundColor(-16737793);
        this.progressBar.setLayoutParams(lp);
        addView(this.track);
        addView(this.playedBar);
        addView(this.progressBar);
        this.pointImage = new ImageView(context);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        this.pointImage.setLayoutParams(lp);
        this.pointImage.setScaleType(ImageView.ScaleType.CENTER);
        this.pointImage.setImageResource(getPointImage());
        this.pointImage.setPadding(0, DisplayUtils.dpToPx(5.0f), 0, DisplayUtils.dpToPx(5.0f));
        lp.addRule(15);
        addView(this.pointImage);
        this.pointImage.setOnTouchListener(new ProgressStrip$2(this));
        setOnTouchListener(new ProgressStrip$3(this));
    }

    public float getSeekPercent() {
        // Fraction of the travel left after the point image. With width 320, a point 20 wide and
        // progressPx 150, the result is 150 / 300 = 0.5.
        return (1.0f * ((float) this.progressPx)) / ((float) (getWidth() - this.pointImage.getWidth()));
    }

    protected final void updateLayout() {
        ((RelativeLayout.LayoutParams) this.progressBar.getLayoutParams()).width = this.progressPx;
        this.progressBar.requestLayout();
        ((ViewGroup.MarginLayoutParams) this.pointImage.getLayoutParams()).setMargins(this.progressPx, 0, -this.progressPx, 0);
    }

    public void setReplayCallback(ReplayCallback replayCallback) {
        this.replayCallback = replayCallback;
    }

    protected int getPointImage() {
        return DrawableIds.selector_icon_play_point;
    }

    public final void setPlayback(long time, long duration) {
        // Negative inputs are clamped, so playTime lies in 0..duration before the tick restarts.
        this.duration = Math.max(0, duration);
        this.playTime = Math.min(Math.max(0, time), this.duration);
        // Any pending tick is removed first, so only one timer chain runs.
        this.handler.removeCallbacks(this);
        this.handler.post(this);
    }

    public final void setSeekPosition(long time, long duration) {
        float percent = 1.0f;
        this.handler.removeCallbacks(this);
        // A zero duration makes this NaN or infinity. Infinity is clamped to 1, while NaN passes
        // both checks and the int cast leaves progressPx at 0.
        float p = (((float) time) * 1.0f) / ((float) duration);
        if (p < 0.0f) {
            p = 0.0f;
        }
        if (!(p > 1.0f)) {
            percent = p;
        }
        // For example, time 30000 of duration 120000 with width 340 and margin 20 gives 300 * 0.25
        // = 75 px.
        this.progressPx = (int) (((float) (getWidth() - (this.margin * 2))) * percent);
        updateLayout();
    }

    public void run() {
        setSeekPosition(this.playTime, this.duration);
        // Each tick advances playTime by one second and counts one played second. playedSeconds
        // therefore counts ticks, not positions reached by seeking.
        if (this.playTime <= this.duration) {
            this.playTime += 1000;
            this.playedSeconds++;
            this.handler.postDelayed(this, 1000);
            return;
        }
        this.handler.removeCallbacks(this);
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public final void release() {
        // Dropping the callback and every queued message stops the tick chain and any further seek
        // calls.
        this.replayCallback = null;
        this.handler.removeCallbacksAndMessages(null);
    }

    public int getPlayedTime() {
        return this.playedSeconds;
    }
}
