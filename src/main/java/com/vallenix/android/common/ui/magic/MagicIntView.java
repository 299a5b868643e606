/*
 * Shows an integer in a TextView, either at once or as a timed count-up run by the MagicIntHandler
 * created with the view. displayNumber picks the case, stores the step timing in stepSize and
 * stepCount, and posts the first step message. The static accessors give outside callers that
 * private state and showValue. A value can also be held as pending and applied later with
 * commitPending.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.MagicIntHandler;
import unnamed.MagicView;

public class MagicIntView extends TextView implements MagicView {

    public static String blankText = "?";

    /**
     * displayNumber treats this value as "no number" and shows blankText instead, so -1 itself is
     * never displayed as digits; both fields are static and shared by every instance.
     */
    public static int blankNumber = -1;

    private Integer pendingNumber;

    /**
     * Last value given to displayNumber; it stays null until the first call even though the text
     * starts as "0", so a first displayNumber(0) still runs.
     */
    private Integer number;

    private int stepCount;

    private int stepSize;

    private MagicIntHandler handler;

    public static int getStepSize(MagicIntView view) {
        return view.stepSize;
    }

    public static void showValueOf(MagicIntView view, int value) {
        view.showValue(value);
    }

    public static Integer getNumber(MagicIntView view) {
        return view.number;
    }

    public static int getStepCount(MagicIntView view) {
        return view.stepCount;
    }

    public MagicIntView(Context context) {
        super(context);
        initView();
    }

    public MagicIntView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MagicIntView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.handler = new MagicIntHandler(this, (byte) 0);
        setText("0");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void commitPending() {
        if (hasPending()) {
            if (!pendingNumber.equals(number)) {
                displayNumber(pendingNumber.intValue());
            }
            pendingNumber = null;
        }
    }

    @Override
    public final boolean hasPending() {
        return pendingNumber != null;
    }

    public final void displayNumber(int number2) {
        if (number2 == blankNumber) {
            // Drops queued step messages (what 0) so an earlier count-up cannot overwrite the
            // blank text.
            this.handler.removeMessages(0);
            setText(blankText);
            setNumber(blankNumber);
        } else if (this.number == null || number2 != this.number.intValue()) {
            this.handler.removeMessages(0);
            // Zero and negative values other than the blank one are shown at once, without
            // counting.
            if (number2 <= 0) {
                showValue(number2);
            } else {
                // Count up over roughly 800 ms, waiting at least 25 ms per step
                float number3 = number2 + 0;
                int step = Math.round(800.0f / number3);
                if (step < 25) {
                    step = 25;
                }
                // Example: 100 gives step round(8)=8, raised to 25, and stepCount
                // round(25*100/800)=round(3.125)=3; 10 gives step 80 and one step.
                int stepCount2 = Math.round(step * number3 / 800.0f);
                if (stepCount2 <= 0) {
                    stepCount2 = 1;
                }
                this.stepSize = step;
                this.stepCount = stepCount2;
                this.handler.sendStepMessage(0);
            }
            setNumber(number2);
        }
    }

    private void showValue(int number2) {
        setText(String.valueOf(number2));
    }

    private void setNumber(int number2) {
        this.number = Integer.valueOf(number2);
    }
}
