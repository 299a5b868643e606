/*
 * Lays out a seek bar as a ViewGroup: a horizontal progress bar centered vertically in the padded
 * area, with a play-button container over it. As progress goes from 0 to max, the container's left
 * edge slides from the left padding to the right content edge minus the button width. The
 * constructor inflates and binds the children, wires the play button, then calls onSent to apply
 * themed drawables. onMeasure caches the button size that onLayout depends on, and every progress
 * change requests a layout so the button follows. When touch is enabled, horizontal drags set the
 * progress and report it to the delegate, while setProgressValue drops updates during a drag.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.t.ui.question.AudioView;
import com.vallenix.android.t.ui.question.AudioViewDelegate;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.AppHelper;
import unnamed.ListDividerThemePlugin;
import unnamed.LogUtils;
import unnamed.SmsCallback;
import unnamed.ViewHolder;
import unnamed.ViewId;

public class AudioPlayerView extends ViewGroup implements SmsCallback, ViewHolder {
    /**
     * Minimum horizontal travel in pixels before onInterceptTouchEvent takes a gesture from the
     * children; initView reads it from ViewConfiguration.
     */
    public int touchSlop;
    /**
     * Play button size cached by onMeasure and used by onLayout to place playContainer, so both
     * are zero until the first measure pass.
     */
    public int playBtnWidth;
    public int playBtnHeight;
    public float downX;
    /**
     * Set on ACTION_DOWN in onTouchEvent and cleared on UP or CANCEL; while it is true,
     * setProgressValue ignores incoming progress.
     */
    public boolean dragging;
    /**
     * The play-button click handler and onTouchEvent cast this to AudioViewDelegate without a
     * check, so it must be that type and non-null before the user touches the view.
     */
    public AudioPlayerDelegate delegate;
    /**
     * Number that updateCountDown shows. initView sets it to 3, and a value of 0 or less keeps the
     * count-down label hidden.
     */
    public int countDown;
    /**
     * False by default, so onTouchEvent ignores drags until it is set; the click handler sets it
     * on the AudioView's player view when the count-down is skipped.
     */
    public boolean touchEnabled;
    @ViewId(R.id.play_container)
    private View playContainer;
    @ViewId(R.id.btn_play)
    private CheckedTextView playBtn;
    @ViewId(R.id.progress)
    private ProgressBar playProgress;
    @ViewId(R.id.progress_bar)
    private ProgressBar progressBar;
    @ViewId(R.id.count_down)
    private TextView countDownView;

    public interface AudioPlayerDelegate {
        /** The progress, 0 to 1, the finger moved to; fromUser is true when it was let go. */
        void onProgressChanged(float progress, boolean fromUser);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, LayoutInflater.from(context), attrs);
        // Must come after initView, because onSent themes progressBar, playBtn and the other
        // children, which are still null before injectView binds them.
        this.onSent();
    }

    public final boolean isCountDownVisible() {
        return countDownView.getVisibility() == View.VISIBLE;
    }

    public final void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Shows the label and returns true only when isComplete is true and countDown is positive. For
     * example, true with countDown 3 shows "3" at 0.8 alpha. Every other case hides the label at
     * zero alpha and returns false.
     */
    public final boolean updateCountDown(boolean isComplete) {
        boolean shouldCountDownPause = false;
        if (isComplete) {
            if (countDown > 0) {
                shouldCountDownPause = true;
                countDownView.setVisibility(View.VISIBLE);
                LogUtils.setAlphaCompat(countDownView, .8f);
                countDownView.setText(String.valueOf(countDown));
                return shouldCountDownPause;
            }
        }
        LogUtils.setAlphaCompat(countDownView, .0f);
        countDownView.setVisibility(View.GONE);
        return shouldCountDownPause;
    }

    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_audio_player, this, true);
        AppHelper.injectView(this, this);
        // Turns off saving of the bar's own state, so restoring instance state does not put back
        // an old progress.
        progressBar.setSaveEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        countDown = 3;
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the state at click time. A visible count-down is skipped and
                // dragging is enabled. An unchecked button starts playback if the source is ready,
                // or else stays unchecked. A checked button is unchecked and playback paused.
                if (isCountDownVisible()) {
                    AudioViewDelegate delegate = ((AudioViewDelegate)AudioPlayerView.this.delegate);
                    AudioView.getPlayerView(delegate.audioView).touchEnabled = true;
                    AudioView.skipCountDown(delegate.audioView);
                } else if (!playBtn.isChecked()) {
                    AudioViewDelegate delegate = ((AudioViewDelegate)AudioPlayerView.this.delegate);
                    if (delegate.audioView.isSourceReady()) {
                        delegate.audioView.play();
                    } else {
                        AudioView.getPlayerView(delegate.audioView).setPlayChecked(false);
                    }
                } else {
                    AudioViewDelegate delegate = ((AudioViewDelegate)AudioPlayerView.this.delegate);
                    AudioView.getPlayerView(delegate.audioView).setPlayChecked(false);
                    delegate.audioView.mediaPlayControl.pause();
                }
            }
        });
    }

    public void setDelegate(AudioPlayerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Drops the value during a drag so playback ticks do not pull the bar back under the finger;
     * otherwise it sets the value and requests layout so onLayout moves the button.
     */
    public final void setProgressValue(int progress){
        if (dragging == true) {
            return;
        }
        progressBar.setProgress(progress);
        requestLayout();
    }

    public final void setPlayChecked(boolean checked) {
        playBtn.setChecked(checked);
    }

    public final void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public final void setSecondaryProgress(int progress) {
        progressBar.setSecondaryProgress(progress);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * While loading, shows the playProgress spinner and makes the play button unclickable; passing
     * false reverses both.
     */
    public final void updateLoading(boolean isloading) {
        playProgress.setVisibility(isloading ? VISIBLE : GONE);
        playBtn.setClickable(!isloading);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On DOWN it records x and asks ancestors not to intercept. On a MOVE more than touchSlop
        // away horizontally it returns true, so onTouchEvent gets the rest of the drag instead of
        // children such as the play button.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            disallowParentIntercept();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE){
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                disallowParentIntercept();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l;
        int bottom = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        right = right - paddingRight;
        bottom = bottom - paddingBottom;
        int progressHeight = progressBar.getMeasuredHeight();
        // bottom now holds the content height, so progressTop centers the bar in the padded area;
        // for example, height 100, padding 10 and 10 and bar 20 give (80-20)/2+10 = 40.
        bottom -= paddingTop;
        int progressTop = (bottom - progressHeight) / 2 + paddingTop;
        progressBar.layout(paddingLeft, progressTop, right,  progressTop + progressHeight);
        int playBtnTop = (bottom - playBtnHeight) / 2 + paddingTop;
        float progressWithoutPlaybutton = progressBar.getProgress() / (float) progressBar.getMax();
        // The button travels over the content width minus its own width. For example, width 300,
        // padding 10 per side, button 40 and progress 50 of 100 give 10 + (290-10-40)*0.5 = 130.
        // At full progress it gives 250, ending at 290.
        int playBtnLeft = (int) (paddingLeft + (right - paddingLeft - playBtnWidth) * progressWithoutPlaybutton);
        playContainer.layout(playBtnLeft, playBtnTop, playBtnLeft + playBtnWidth, playBtnTop + playBtnHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mWidth = mWidthSize;
        int mHeight = mHeightSize;
        // Children are measured with this view's own specs first, since the button size read next
        // feeds onLayout and the wrap size below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        playBtnWidth = playBtn.getMeasuredWidth();
        playBtnHeight = playBtn.getMeasuredHeight();
        // For AT_MOST or UNSPECIFIED width, wraps to the padding plus the wider of bar and button,
        // capped by the spec size only for AT_MOST. For example, padding 10+10, bar 200, button 40
        // and AT_MOST 150 give min(150, 220) = 150.
        if (mWidthMode != MeasureSpec.EXACTLY) {
            final int availableSpace = Math.max(progressBar.getMeasuredWidth(), playBtnWidth);
            mWidth = getPaddingLeft() + availableSpace + getPaddingRight();
            mWidth = mWidthMode == MeasureSpec.UNSPECIFIED ?  mWidth : Math.min(mWidthSize, mWidth);
        }
        if (mHeightMode != MeasureSpec.EXACTLY) {
            final int availableSpace = Math.max(progressBar.getMeasuredHeight(), playBtnHeight);
            mHeight = getPaddingTop() + availableSpace + getPaddingBottom();
            mHeight = (mHeightMode == MeasureSpec.UNSPECIFIED) ? mHeight : Math.min(mHeightSize, mHeight);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

	/**
	 * 支持拖拽
	 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled == false) {
        	return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = true;
        }
        int btnWidth = playBtn.getMeasuredWidth();
        // Maps x to a 0..1 fraction of the span the button can travel, offset by half its width
        // (integer division). For example, width 300, padding 10 per side and button 40: x 140
        // gives (140-20)/240 = 0.5, and with max 1000 the progress becomes 500.
        float progress = (event.getX() - btnWidth / 2) / (getWidth() - getPaddingLeft() - getPaddingRight() - btnWidth);
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        progressBar.setProgress((int) (progress * progressBar.getMax()));
        requestLayout();
        disallowParentIntercept();
        // UP or CANCEL reports the final value with true and ends dragging; every other action
        // reports with false.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            AudioViewDelegate delegate = ((AudioViewDelegate)this.delegate);
            delegate.onProgressChanged(progress, true);
            dragging = false;
        } else {
            AudioViewDelegate delegate = ((AudioViewDelegate)this.delegate);
            delegate.onProgressChanged(progress, false);
        }
        return true;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // ViewGroup.setEnabled does not pass the flag to children, so the play button gets it
        // explicitly.
        playBtn.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    public ThemePlugin getThemePlugin() {
        return getDividerThemePlugin();
    }

    public ListDividerThemePlugin getDividerThemePlugin() {
        return ListDividerThemePlugin.getInstance2();
    }

    @Override
    public void onSent() {
        ThemePlugin plugin = getDividerThemePlugin();
        ProgressBar progressBar = this.progressBar;
        Context context = progressBar.getContext();
        // The cast requires the layout's bar to use a LayerDrawable. The themed replacement takes
        // that drawable's bounds so it starts at the same size.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable drawable = ThemeUtils.getDrawable2(context, plugin.theme, R.drawable.progress_play);
        drawable.setBounds(progressDrawable.getBounds());
        progressBar.setProgressDrawable(drawable);
        getDividerThemePlugin().setBackground2(playBtn, R.drawable.selector_btn_play);
        getDividerThemePlugin().setBackground(countDownView, R.drawable.shape_audio_play_bg);
        getDividerThemePlugin().setTextColor(countDownView, R.color.text_white);
        getDividerThemePlugin().setBackground(playProgress, R.drawable.shape_audio_play_bg);
    }

}
