/*
 * An input cell for a numeric code of up to six digits whose fetch view is tied to the shared
 * VerifyCodeManager countdown. During setup the cell registers itself as the manager's listener.
 * It then either joins a live countdown thread or posts a CellUpdateTask with -1 on the main
 * thread. On detach it drops itself from both, and its focus listener re-enables the fetch view
 * whenever no countdown is alive.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.CellUpdateTask;
import unnamed.MainThreadUtils;
import unnamed.VerifyCodeManager;
import unnamed.ViewId;

public class VerifyCodeInputCell extends RichInputCell implements VerifyCodeManager.CountdownThread.CountdownListener {
    @ViewId(R.id.text_verify_code)
    private TextView fetchVeriCodeView;
    public int countdown = 0;

    public VerifyCodeInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_password_verify_code_input_cell;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unhooks the running countdown so it stops calling back into a detached cell. Only the
        // listeners that still point at this cell are cleared.
        VerifyCodeManager manager = VerifyCodeManager.getInstance();
        if (manager.listener == this) {
            manager.listener = null;
        }
        VerifyCodeManager.CountdownThread countdownThread = manager.thread;
        if (countdownThread != null && countdownThread.listener == this) {
            countdownThread.listener = null;
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        VerifyCodeManager manager = VerifyCodeManager.getInstance();
        manager.listener = this;
        // Attach to a running countdown thread if there is one
        if (manager.thread == null || !manager.thread.isAlive()) {
            // The listener was set to this cell just above, so the posted task always targets this
            // cell.
            if (manager.listener != null) {
                VerifyCodeInputCell cell = (VerifyCodeInputCell)manager.listener;
                MainThreadUtils.runOnMain(new CellUpdateTask(cell, -1));
            }
        } else {
            // A countdown already running keeps ticking and now reports to this cell.
            manager.thread.listener = this;
        }
        // Input type 2 is InputType.TYPE_CLASS_NUMBER; the new filter array replaces any filter
        // the base setup installed from the XML input kind.
        inputView.setInputType(2);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public final void bindFocusListener() {
        this.inputView.setOnFocusChangeListener(new VerifyCodeFocusListener());
    }

    public final TextView getFetchVeriCodeView() {
        return this.fetchVeriCodeView;
    }

    public final class VerifyCodeFocusListener extends RichInputCell.InputFocusListener {
        public VerifyCodeFocusListener() {
            super();
        }

        /**
         * Doesn't call the base listener, so this cell's divider keeps its colour on focus
         * changes. The fetch view is re-enabled on both gaining and losing focus whenever no
         * countdown thread is alive.
         */
        @Override
        public final void onFocusChange(View v, boolean focused) {
            boolean threadAlive = (VerifyCodeManager.getInstance().thread != null) && VerifyCodeManager.getInstance().thread.isAlive();
            if (!threadAlive) {
                VerifyCodeInputCell.getFetchViewOf(VerifyCodeInputCell.this).setEnabled(true);
            }

            FocusDelegate delegate = VerifyCodeInputCell.this.delegate;
            if (delegate != null) {
                delegate.onFocusChanged(focused);
            }
        }
    }

    public static TextView getFetchViewOf(VerifyCodeInputCell verifyCodeInputCell) {
        return verifyCodeInputCell.fetchVeriCodeView;
    }
}
