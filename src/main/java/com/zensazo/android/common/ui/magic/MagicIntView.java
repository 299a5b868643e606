/*
 * A text view that counts up from 0 to a target integer, one timed Handler message per frame.
 * Callers either call animateTo directly or store a value in pendingNumber and call show, which
 * animates to it only if it differs from currentNumber. animateTo records the target in
 * currentNumber before the first message is handled, and CountHandler reads currentNumber and
 * stepSize on each message to decide whether to stop.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.Overlay;

public class MagicIntView extends TextView implements Overlay {
    public static final int MSG_UPDATE = 0;

    /**
     * Non-null only between being set and the next show call; isShowing reports exactly that.
     */
    public Integer pendingNumber;

    public Integer currentNumber;
    public int frameDelay;
    public int stepSize;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view, and its messages run there.
     */
    public CountHandler handler = new CountHandler();

    public MagicIntView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("0");
    }

    public MagicIntView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText("0");
    }

    @Override
    public final void show() {
        if (pendingNumber != null) {
            // equals returns false while currentNumber is still null, so the first show always
            // animates.
            if (!pendingNumber.equals(currentNumber)) {
                animateTo(pendingNumber);
            }
            pendingNumber = null;
        }
    }

    private void setNumber(int number) {
        currentNumber = number;
    }

    /**
     * -1 means unknown and shows "?", values of 0 or below are shown at once, and positive values
     * count up from 0; a target equal to currentNumber does nothing.
     */
    public final void animateTo(int target) {
        if (target == -1) {
            handler.removeMessages(MSG_UPDATE);
            setText("?");
            setNumber(-1);
        } else if (currentNumber == null || target != currentNumber) {
            // Cancels any count in progress, so a new target always restarts from 0 instead of
            // continuing.
            handler.removeMessages(MSG_UPDATE);
            int worstTime = 800;
            if (target <= 0) {
                setText(String.valueOf(target));
            } else {
                // Aims for about 800 ms in total with frames at least 25 ms apart; target 10 gives
                // freq 80, step 1, ten frames, while target 100 gives freq 8, raised to 25, step
                // round(3.125) = 3.
                int freq = Math.round(worstTime * 1f / (1f * target));
                if (freq < 25) freq = 25;
                int step = Math.round(freq * (1f * target) / worstTime);
                if (step < 1) step = 1;
                frameDelay = freq;
                stepSize = step;
                handler.sendMessageDelayed(
                        handler.obtainMessage(MSG_UPDATE, 0),
                        frameDelay);
            }
            // Stored after scheduling but before the delayed message runs, so the handler sees the
            // new target as its end value.
            setNumber(target);
        }
    }

    @Override
    public final void hide() {
        // do nothing
    }

    @Override
    public final boolean isShowing() {
        return pendingNumber != null;
    }

    @Override
    public View getView() {
        return this;
    }

    public final class CountHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_UPDATE:
                    int currentWork = (Integer) msg.obj;
                    MagicIntView view = MagicIntView.this;
                    view.setText(String.valueOf(currentWork));
                    // Stops once the shown value reaches the target; because of the clamp below,
                    // the last value shown is exactly the target.
                    if (currentWork >= view.currentNumber) {
                        this.removeMessages(MSG_UPDATE);
                        return;
                    }

                    // The next value is clamped to the target, so with target 100 and step 3 the
                    // values run 0, 3, …, 99, 100.
                    int newWorkCount = currentWork + view.stepSize;
                    if (newWorkCount > view.currentNumber) {
                        newWorkCount = view.currentNumber;
                    }
                    this.sendMessageDelayed(this
                            .obtainMessage(MSG_UPDATE, newWorkCount),
                            view.frameDelay);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
