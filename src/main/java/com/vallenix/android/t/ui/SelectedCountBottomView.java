/*
 * Bottom bar that shows how many questions are selected. initView inflates its layout into this
 * view, fills the @ViewId field by injection and routes clicks on the count label to the delegate.
 * setSelectedCount must run after initView, because selectedCount is only set by that injection.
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
import unnamed.ViewId;

public class SelectedCountBottomView extends FbLinearLayout {

    public interface SelectedCountListener {
        void onSelectedCountClick();
    }

    @ViewId(R.id.selected_count)
    private TextView selectedCount;

    public SelectedCountListener delegate;

    public SelectedCountBottomView(Context context) {
        super(context);
    }

    public SelectedCountBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedCountBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(SelectedCountListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_selected_count_bottom, this, true);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
        // Clicks that come before setDelegate, or while the delegate is null, are dropped.
        selectedCount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onSelectedCountClick();
                }
            }
        });
    }

    public final void setSelectedCount(int count) {
        // A count of 0 or less gives the disabled button color, and anything above 0 gives the
        // normal one. For example, a count of 3 reads 已选题目（3） on the normal color.
        selectedCount.setBackgroundColor(getResources().getColor(count > 0 ? R.color.bg_btn : R.color.bg_btn_disable));
        selectedCount.setText("已选题目（" + count + "）");
    }
}
