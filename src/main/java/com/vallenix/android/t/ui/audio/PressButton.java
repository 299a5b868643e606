/*
 * Turns a press and hold into a voice recording session. A touch down schedules a start 300 ms
 * later, so quick taps never record. The start checks free storage and microphone permission,
 * begins recording through the callback's fragment and starts a one-second countdown from
 * timeThreshold. Moving the finger past the button's sides or above verticalThreshold marks the
 * gesture as cancelled and updates the prompt. Lifting the finger, or the countdown reaching zero,
 * releases through cancelPress, which reports onRelease with that cancelled flag. The callback
 * must be a CorrectFragmentCallback, because every use casts to it.
 */
package com.vallenix.android.t.ui.audio;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckedTextView;

import unnamed.AppInfo;
import unnamed.CorrectFragment;
import unnamed.CorrectFragmentCallback;
import unnamed.DensityUtils;
import unnamed.FragmentPermissionRequester;
import unnamed.FrogLogger2;
import unnamed.LegacyPermissionRequester;
import unnamed.LogUtils;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.CommonUtils4;

public class PressButton extends CheckedTextView {

    public static final int ZERO = 0;
    /**
     * Maximum recording length in ms. With the default Long.MAX_VALUE the countdown never reaches
     * zero unless setTimeThreshold is called.
     */
    public long timeThreshold = Long.MAX_VALUE;
    /**
     * Y limit in pixels relative to the button's top, 100 dp above it by default; dragging higher
     * than this means cancel.
     */
    public int verticalThreshold = -DensityUtils.dp2px(100.0F);
    public boolean recording;
    public boolean cancelled;
    public long remainingTime;
    public float touchX;
    public float touchY;
    public Callback callback;
    /**
     * Posts to the looper of the thread that built the view, so both runnables run on that thread.
     */
    public Handler handler = new Handler();
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Subtracts one second per tick. With a 60000 ms threshold the first tick leaves 59000
            // and the sixtieth leaves 0, which ends the recording about 60 s after it began.
            if ((remainingTime -= 1000L) > 0L) {
                if (callback != null) {
                    CorrectFragmentCallback fragmentCallback = (CorrectFragmentCallback) callback;
                    // The prompt receives the time only while it is visible, and RecordPromptView
                    // itself shows only values up to 10000 ms.
                    if (CorrectFragment.getRecordPromptView(fragmentCallback.this$0).getVisibility() == VISIBLE) {
                        CorrectFragment.getRecordPromptView(fragmentCallback.this$0).setTimeLeft(remainingTime);
                    }
                }
                handler.postDelayed(this, 1000L);
                LogUtils.buildLogTag(PressButton.this);
            } else if (recording) {
                // time is up: finish the recording as if the finger was lifted
                onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, touchX, touchY, ZERO));
                LogUtils.buildLogTag(PressButton.this);
            }
        }
    };
    public Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            LogUtils.buildLogTag(PressButton.this);
            cancelled = false;
            // Each new press resets the cancel flag and restarts the countdown from the threshold.
            remainingTime = timeThreshold;
            if (callback != null) {
                CorrectFragmentCallback fragmentCallback = (CorrectFragmentCallback) callback;
                FrogLogger2.getInstance().logHomeworkClick(fragmentCallback.this$0.frogExtra, "CorrectPage", "record");
                boolean storageEnough = AppInfo.hasEnoughStorage();
                if (storageEnough) {
                    if (PermissionUtils.hasPermission(fragmentCallback.this$0.getActivity(),
                            "android.permission.RECORD_AUDIO")) {
                        CorrectFragment.startRecording(fragmentCallback.this$0);
                    } else if (!PermissionUtils.checkDeniedForever(fragmentCallback.this$0.getActivity(), 8,
                            "android.permission.RECORD_AUDIO")) {
                        // Reached when the microphone permission is missing and has not been
                        // denied permanently. The request uses code 8, with the legacy requester
                        // below API 23.
                        CorrectFragment fragment = fragmentCallback.this$0;
                        String[] permissions = {"android.permission.RECORD_AUDIO"};
                        (Build.VERSION.SDK_INT < 23
                                ? new LegacyPermissionRequester(fragment)
                                : new FragmentPermissionRequester(fragment)).requestWithRationale("", 8, permissions);
                    }
                } else {
                    CommonUtils4.showToastText("存储空间不足");
                }
                // The recording flag and the countdown depend only on the storage result.
                recording = storageEnough;
                if (storageEnough) {
                    handler.postDelayed(countdownRunnable, 1000);
                    LogUtils.buildLogTag(PressButton.this);
                }
            }
        }
    };

    public PressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void cancelPress() {
        LogUtils.buildLogTag(this);
        setPressed(false);
        // onRelease fires only for a press that got past the long-press start, and the countdown
        // is stopped along with it.
        if (callback != null && recording) {
            ((CorrectFragmentCallback) callback).onRelease(cancelled);
            handler.removeCallbacks(countdownRunnable);
            LogUtils.buildLogTag(this);
        }
        recording = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents, such as a scrolling container, from taking over the gesture while
                // the button is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // This 300 ms delay is what separates a hold from a tap.
                handler.postDelayed(longPressRunnable, 300L);
                break;
            case MotionEvent.ACTION_UP:
                // Removing the pending start means a release within 300 ms ends without recording.
                handler.removeCallbacks(longPressRunnable);
                getParent().requestDisallowInterceptTouchEvent(false);
                cancelPress();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean isCancelling = isCancelling(touchX, touchY);
                setPressed(true);
                if (recording) {
                    // Cancellation follows the latest position, so sliding back inside before
                    // lifting keeps the recording.
                    cancelled = isCancelling;
                    LogUtils.buildLogTag(this);
                    if (callback != null) {
                        CorrectFragment.getRecordPromptView(((CorrectFragmentCallback) callback).this$0)
                                .showCancelHint(isCancelling);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                getParent().requestDisallowInterceptTouchEvent(false);
                LogUtils.buildLogTag(this);
                // A system cancel reports the recording as not cancelled by the user.
                cancelled = false;
                cancelPress();
                break;
            default:
                break;
        }
        // Consumes every event so that later moves and the up event keep arriving here.
        return true;
    }

    private boolean isCancelling(float x, float y) {
        // Example with a 200 px wide button and the default threshold: x = 210 cancels, and so
        // does any y more than 100 dp above the top.
        return x < 0 || x > getMeasuredWidth() || y < verticalThreshold;
    }


    public void setDelegate(Callback callback) {
        this.callback = callback;
    }

    public void setTimeThreshold(long timeThreshold) {
        this.timeThreshold = timeThreshold;
    }

    public void setVerticalThreshold(int verticalThreshold) {
        this.verticalThreshold = verticalThreshold;
    }

    public interface Callback {}
}
