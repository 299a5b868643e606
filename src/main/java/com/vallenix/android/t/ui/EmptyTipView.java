/*
 * A vertically stacked, centered placeholder with a title, a description and an optional action.
 * initView sets the orientation and gravity, then inflates and binds the three text views. setTip
 * fills them in a single call, and a tap on the action is forwarded to the delegate.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.ViewId;

public class EmptyTipView extends FbLinearLayout {

    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.text_desc)
    private TextView textDesc;
    @ViewId(R.id.text_action)
    private TextView textAction;

    public interface EmptyTipDelegate {
        void onAction();
    }

    public EmptyTipDelegate delegate;

    public EmptyTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflater.inflate(R.layout.view_empty_tip, this, true);
        AppHelper.injectView(this, this);
    }

    public final void setTip(String title, String desc, int iconResId, String actionText) {
        textTitle.setText(title);
        // The icon goes above the title text; a resource id of 0 leaves no icon there.
        textTitle.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        // With a blank description, the title alone is drawn in the text_group_light color.
        if (CommonUtils4.isBlank(desc)) {
            textTitle.setTextColor(getResources().getColor(R.color.text_group_light));
        }
        textDesc.setText(desc);
        // The action view is shown, labelled and given a listener only when actionText is not
        // empty; otherwise it is removed from layout.
        if (CommonUtils4.isEmpty(actionText)) {
            textAction.setVisibility(GONE);
        } else {
            textAction.setVisibility(VISIBLE);
            textAction.setText(actionText);
            textAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // delegate is read at click time, so it may be set before or after setTip;
                    // with none set, the tap does nothing.
                    if (delegate != null) {
                        delegate.onAction();
                    }
                }
            });
        }
    }

    public EmptyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(EmptyTipDelegate delegate) {
        this.delegate = delegate;
    }
}
