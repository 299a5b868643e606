/*
 * Drives a once-per-second resend countdown. Each message shows the state's current seconds value
 * on the fragment's resend button, queues the next tick through the state's handler while the
 * value is still above zero, and then decrements it.
 */
package com.vallenix.android.t.activity.portal;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时状态处理器
 */
public final class CountdownHandler extends Handler {

    public final CodeLoginFragment.CountdownState state;

    public CountdownHandler(CodeLoginFragment.CountdownState state) {
        this.state = state;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The button is updated before the decrement, so a start value of 3 shows 3, 2, 1 and 0.
        this.state.fragment.updateResendButton(this.state.secondsLeft);
        if (this.state.secondsLeft > 0) {
            // This is skipped once the shown value reaches 0, which ends the chain of ticks and
            // leaves the counter at -1.
            this.state.handler.sendEmptyMessageDelayed(1, 1000L);
        }
        this.state.secondsLeft--;
    }
}
