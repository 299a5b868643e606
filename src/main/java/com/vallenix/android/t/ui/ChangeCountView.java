/*
 * A row of minus and plus views around a count label, inflated and bound in the three-argument
 * constructor, which the two-argument one reaches with style 0. Minus and plus each get their own
 * listener built with this view. The static getCountTextView exposes the private label to such
 * code, and getCount parses the number back from the label text.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.ViewId;

public class ChangeCountView extends FbLinearLayout {
    public ChangeCountDelegate delegate;

    @ViewId(R.id.minus)
    private View minuesView;
    @ViewId(R.id.add)
    private View addView;
    @ViewId(R.id.count)
    private TextView countView;

    public ChangeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_change_count, this, true);
        AppHelper.injectView(this, this);
        minuesView.setOnClickListener(new ChangeCountDecrementListener(this));
        addView.setOnClickListener(new ChangeCountIncrementListener(this));
    }

    public View getAddView() {
        return addView;
    }

    public final void setCountText(String count) {
        // Blank text is ignored, so the previously shown count stays.
        if (CommonUtils4.isNotBlank(count)) {
            countView.setText(count);
        }
    }

    public static TextView getCountTextView(ChangeCountView view) {
        return view.countView;
    }

    public View getCountView() {
        return countView;
    }

    public View getMinusView() {
        return minuesView;
    }

    public ChangeCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDelegate(ChangeCountDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The count shown, 0 when it is blank.
     */
    public int getCount() {
        // The text is trimmed first, so " 12 " gives 12; text that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        String text = countView.getText().toString().trim();
        return text.length() == 0 ? 0 : Integer.parseInt(text);
    }

    /**
     * Told the new count after a tap on minus or plus; it stores the count and shows it.
     */
    public static abstract class ChangeCountDelegate {
        public abstract void onModifyCount(int count);
    }
}
