/*
 * Makes a centred, clickable text view that passes its taps to a single listener. Both
 * constructors run init, which installs one click listener that reads delegate only when tapped,
 * so the delegate can be set or replaced at any time after construction.
 */
package com.zensazo.android.common.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The one action button at the bottom of a screen; a tap goes to its delegate.
 */
public class BottomSingleButton extends TextView {

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public OnButtonClickListener delegate;

    public BottomSingleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomSingleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before any delegate is set does nothing.
                if (delegate != null) {
                    delegate.onButtonClick();
                }
            }
        });
    }

    public void setButtonText(String text) {
        setText(text);
    }

    /**
     * Replaces any earlier delegate; passing null stops taps from reaching anyone.
     */
    public void setDelegate(OnButtonClickListener delegate) {
        this.delegate = delegate;
    }
}
