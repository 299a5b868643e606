/*
 * Shows a progress indicator with an optional message. initView inflates the ytkprogress_view
 * layout into this layout and keeps references to the message text and the container. It gives the
 * container a background and a minimum size of 120 by 80 dp. setMessage then either fills in the
 * message or hides it.
 */
package com.zensazo.android.common.progress.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.DrawableIds6;
import unnamed.IdRes3;
import unnamed.LayoutRes;

public class ProgressView extends YtkRelativeLayout {
    /**
     * Computed once when the class is initialized, so these pixel sizes use the density at that
     * moment.
     */
    public static final int MIN_WIDTH = DensityUtils.dpToPx(120.0F);
    public static final int MIN_HEIGHT = DensityUtils.dpToPx(80.0F);

    public TextView messageText;
    public ViewGroup container;

    public ProgressView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ProgressView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
                                  AttributeSet attrs) {
        super.initView(context, inflater, attrs);

        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below search this view's subtree.
        View contentView = inflater.inflate(LayoutRes.ytkprogress_view, this);

        messageText = (TextView) contentView.findViewById(IdRes3.ytkprogress_message_text);
        container = (ViewGroup) contentView.findViewById(IdRes3.ytkprogress_container);
        container.setBackgroundResource(DrawableIds6.ytkprogress_shape_view_bg);
        container.setMinimumWidth(MIN_WIDTH);
        container.setMinimumHeight(MIN_HEIGHT);
    }

    @Override
    public final void onSent() {
    }

    public void setMessage(String message) {
        // When CommonUtils4.isEmpty reports the message empty, GONE hides the text view and takes
        // it out of the layout; any other message makes it visible again before setting it.
        if (CommonUtils4.isEmpty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

    public void setMessage(int resid) {
        messageText.setText(resid);
    }
}
