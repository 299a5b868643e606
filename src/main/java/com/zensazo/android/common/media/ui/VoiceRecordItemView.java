/*
 * Shows one voice message as a bubble whose text gives its length in seconds and whose width grows
 * with that length, next to a progress bar, a resend marker and an unread marker. initView
 * inflates the layout, injects the annotated child views and wires the bubble and the resend
 * marker to listeners that forward to the Delegate. onSent applies themed drawables and colours.
 * setDuration writes to the injected text view, so it must run after initView.
 */
package com.zensazo.android.common.media.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.AppHelper;
import unnamed.ColorRes3;
import unnamed.DensityUtils;
import unnamed.DownloadResourceBaseApi;
import unnamed.LayoutIds6;
import unnamed.MediaDrawables;
import unnamed.ViewId;

/**
 * 语音消息的View
 */
public class VoiceRecordItemView extends YtkLinearLayout {
    /**
     * Widths in pixels for the shortest and longest durations, converted from dp once when the
     * class loads.
     */
    public final static int MAX_WIDTH = DensityUtils.dpToPx(230.0F);
    public final static int MIN_WIDTH = DensityUtils.dpToPx(40.0F);

    @ViewId(resName = "ytkmedia_voice_piece")
    private LinearLayout voicePieceLayout;
    @ViewId(resName = "ytkmedia_voice_record_progress")
    private ProgressBar progressBar;
    @ViewId(resName = "ytkmedia_voice_piece_indicator")
    private ImageView indicatorView;
    @ViewId(resName = "ytkmedia_voice_piece_text")
    private TextView textView;
    @ViewId(resName = "ytkmedia_voice_record_fail_resend")
    private TextView failResendView;
    @ViewId(resName = "ytkmedia_voice_record_unread")
    private ImageView unreadView;

    /**
     * 录音时长,单位ms
     */
    public long duration;
    /**
     * 录音地址
     */
    public String url;

    public Delegate delegate;

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Rounds milliseconds to whole seconds and appends a double quote: 1499 ms shows 1" and 1500
     * ms shows 2".
     */
    public String getDurationDisplay() {
        return String.format("%d\"", Math.round(duration / 1000F));
    }

    @Override
    public final void onSent() {
        getThemePlugin().setBackground2(voicePieceLayout, MediaDrawables.ytkmedia_selector_bg_voice_piece);
        getThemePlugin().setImageResource(indicatorView, MediaDrawables.ytkmedia_voice_play_3);
        getThemePlugin().setTextColor(textView, ColorRes3.ytkmedia_text_voice_piece);
        getThemePlugin().setBackground2(failResendView, MediaDrawables.ytkmedia_icon_voice_send_failed);
        getThemePlugin().setImageResource(unreadView, MediaDrawables.ytkmedia_icon_voice_unread);
    }

    public VoiceRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Inflation must come before injection, because the ViewId fields are looked up among the
        // inflated children.
        inflater.inflate(LayoutIds6.ytkmedia_view_voice_record_item, this);
        AppHelper.injectView(this, this);
        // 播放动画
        final AnimationDrawable anim = (AnimationDrawable) ThemeUtils.getDrawable2(getContext(),
                ThemePlugin.getInstance().theme, MediaDrawables.ytkmedia_anim_voice_play);
        setOrientation(HORIZONTAL);
        // 点击事件
        voicePieceLayout.setOnClickListener(new PlayClickListener(this));
        failResendView.setOnClickListener(new ResendClickListener(this));
        voicePieceLayout.setOnLongClickListener(new LongClickListener(this));
    }

    /**
     * Maps the duration linearly from the min–max range onto MIN_WIDTH–MAX_WIDTH in long integer
     * arithmetic, with no clamping. At a density where the widths are 40 and 230 px, 30500 ms
     * gives 29500 × 190 / 59000 + 40 = 135, 60000 ms gives 230, and 0 ms gives 40 − 3 = 37.
     */
    private int getWidthByDuration() {
        long maxDuration = getMaxDuration();
        long minDuration = getMinDuration();
        return (int) (((duration - minDuration) * (MAX_WIDTH - MIN_WIDTH) / (maxDuration - minDuration)) + MIN_WIDTH);
    }

    /**
     * The ends of the width scale, 1 s here and 60 s below; subclasses can override both to change
     * the scale.
     */
    public long getMinDuration() {
        return 1000;
    }

    public long getMaxDuration() {
        return 60 * 1000;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks for the three interactions the listeners forward: tapping the bubble, tapping the
     * resend marker and long-pressing the bubble.
     */
    public interface Delegate {
        void onPlayClick();

        void onResendClick();

        void onLongClick();
    }

    public void setDuration(long duration) {
        // Text and width are updated together so the bubble matches the stored duration.
        this.duration = duration;
        textView.setText(getDurationDisplay());
        textView.setWidth(getWidthByDuration());

    }

    public void setDownloadPublicResourceApi(DownloadResourceBaseApi<?> api) {

    }
}
