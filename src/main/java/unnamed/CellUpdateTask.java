package unnamed;

import android.widget.TextView;

import com.vallenix.android.t.ui.input.VerifyCodeInputCell;

/**
 * Shows the countdown on a code input's fetch button, on the main thread: the seconds left with
 * the button disabled, or (for a negative count) the fetch text with the button enabled again.
 */
public final class CellUpdateTask implements Runnable {

    public final VerifyCodeInputCell cell;
    public final int secondsLeft;

    public CellUpdateTask(VerifyCodeInputCell cell, int secondsLeft) {
        this.cell = cell;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public final void run() {
        TextView fetchView = VerifyCodeInputCell.getFetchViewOf(this.cell);
        if (fetchView == null) {
            return;
        }
        if (this.secondsLeft >= 0) {
            fetchView.setText(this.secondsLeft + "秒后重新获取");
            fetchView.setEnabled(false);
        } else {
            fetchView.setText("获取验证码");
            fetchView.setEnabled(true);
        }
    }
}
