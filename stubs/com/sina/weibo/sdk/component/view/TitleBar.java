/*
 * Stand-in for the Weibo SDK's title bar (com.sina.weibo.sdk.component.view), because the Weibo
 * SDK is not served by Maven Central. A bar with a back button; pressing back calls
 * the listener (interface b, method a) that the project's back listeners implement.
 */
package com.sina.weibo.sdk.component.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class TitleBar extends LinearLayout {
    /** Back pressed on the bar. */
    public interface b {
        void a();
    }

    private b backListener;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("<");
        back.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.a();
            }
        });
        addView(back);
    }

    public void setBackListener(b listener) {
        backListener = listener;
    }
}
