/*
 * Scroll view that hides the keyboard on touch while uninitialized and suspends popup handlers
 * when it is the manager's secondary view. It resets popup handlers after a short tap, and any
 * touch-handling exception is logged and reported as unhandled.
 */
package com.zensazo.android.common.ubb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;

import java.util.Random;

import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.LogUtils;
import unnamed.UbbViewManager;

/**
 * 触摸滚动时挂起 popup 处理，手指抬起后延迟通知 ScrollHandler。
 */
public class UbbScrollView extends ScrollView {
    public boolean initialized = false;
    public boolean tapEnabled = true;
    /**
     * Set on ACTION_DOWN and checked on ACTION_UP to tell a tap from a longer press.
     */
    public long lastTouchTime;
    public int counter = 0;
    /**
     * Supplies a random what code for each delayed scroll message.
     */
    public Random random = new Random();

    public UbbScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UbbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static interface ScrollChangedListener {
        void onScrollChanged();
    }

    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public ScrollHandler handler = new ScrollHandler(this);
    public ScrollChangedListener scrollChangedListener;

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // While initialized is false, every touch event hides the soft keyboard.
        if (!initialized) {
            CommonUtils4.hideKeyboard(getContext(), this);
        }
        if (this == UbbViewManager.getInstance().secondary) {
            UbbPopupHandlerPool.setHandlersSuspended(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Posts with a 10 ms delay so the message follows ScrollView's own handling of the up
            // event.
            handler.sendMessageDelayed(handler.obtainMessage(random.nextInt()), 10);
        }
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            LogUtils.error(this, e);
            return false;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                // Popup handlers are reset only when taps are enabled and
                // CommonUtils4.isIntervalPassed reports that the interval since the down has not
                // yet passed.
                if (tapEnabled && !CommonUtils4.isIntervalPassed(lastTouchTime)) {
                    CommonUtils5.resetPopupHandlers();
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
