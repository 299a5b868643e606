/*
 * A progress view variant that inflates ytkprogress_view_transparent into itself and holds only
 * the message text, which both setMessage overloads write straight to.
 */
package com.zensazo.android.common.progress.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.IdRes3;
import unnamed.LayoutRes;

/**
 * Progress view with a transparent background.
 */
public class TransparentProgressView extends YtkRelativeLayout {

    public TextView messageText;

    public TransparentProgressView(Context context) {
        super(context);
    }

    public TransparentProgressView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TransparentProgressView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        View contentView = inflater.inflate(LayoutRes.ytkprogress_view_transparent, this);
        messageText = (TextView) contentView.findViewById(IdRes3.ytkprogress_message_text);
        // Resource 0 clears any background on this layout, so only the inflated content is drawn
        // over what lies beneath.
        setBackgroundResource(0);
    }

    @Override
    public final void onSent() {
    }

    /**
     * Unlike ProgressView, an empty message does not hide the text view; the text is set exactly
     * as given.
     */
    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setMessage(int resid) {
        messageText.setText(resid);
    }
}
