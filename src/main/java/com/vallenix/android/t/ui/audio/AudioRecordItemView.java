/*
 * Displays one recorded voice clip as a tappable bar. The duration sets both the label and the bar
 * width, and a frame animation on the indicator runs while the clip plays. A progress bar and a
 * resend icon show the loading and failed states. init inflates the layout, injects the annotated
 * views and attaches the play, resend and long-press listeners, each given this view, so
 * setDuration needs init to have run first. Playback, upload and download are driven from outside
 * through onPlayStart/onPlayStop, setLoading/setFailed and the stored delegate and API objects.
 */
package com.vallenix.android.t.ui.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.DownloadResourceBaseApi;
import unnamed.ResourceUploadApi;
import unnamed.ViewId;

public class AudioRecordItemView extends FbLinearLayout {
    /**
     * Pixel bounds of the bar width, converted from dp once when the class loads.
     */
    public static final int MIN_WIDTH = DensityUtils.dp2px(40.0F);
    public static final int MAX_WIDTH = DensityUtils.dp2px(230.0F);
    public long duration;
    public String url;

    @ViewId(R.id.fail_resend)
    private TextView failResendView;
    @ViewId(R.id.text)
    private TextView textView;
    @ViewId(R.id.progress)
    private ProgressBar progressBar;
    @ViewId(R.id.voice_piece)
    private LinearLayout voicePieceLayout;
    @ViewId(R.id.play_indicator)
    private ImageView playIndicatorView;
    /**
     * One drawable instance is reused for every play; onPlayStart installs it and onPlayStop
     * replaces it with a still icon.
     */
    public AnimationDrawable animationDrawable;

    public Delegate delegate;
    /**
     * This class only stores the delegate and the two API objects; no method here reads them.
     */
    public ResourceUploadApi uploadData;
    public DownloadResourceBaseApi downloadApi;

    public AudioRecordItemView(Context context) {
        super(context);
    }

    public AudioRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_audio_record_item, this);
        AppHelper.injectView(this, this);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_list_voice_play);
        setOrientation(LinearLayout.HORIZONTAL);
        // Taps and long presses land on the voice bar, while the resend icon has its own click
        // handler.
        voicePieceLayout.setOnClickListener(new PlayClickListener(this));
        failResendView.setOnClickListener(new ReuploadClickListener(this));
        voicePieceLayout.setOnLongClickListener(new ItemLongClickListener(this));
    }

    @Override
    public final void onThemeChanged() {
        getThemePlugin().setBackground2(voicePieceLayout, R.drawable.selector_bg_voice_piece);
        getThemePlugin().setBackground2(failResendView, R.drawable.icon_send_failed);
        getThemePlugin().setTextColor(textView, R.color.text_014);
    }

    public final void onPlayStart() {
        // Putting the animation drawable on the indicator before start() is what makes the running
        // frames visible.
        playIndicatorView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    public final void onPlayStop() {
        animationDrawable.stop();
        getThemePlugin().setImageResource(playIndicatorView, R.drawable.icon_voice_play_3);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Label seconds are rounded and capped at 60: 1499 ms shows 1", 1500 ms shows 2" and 75000
        // ms shows 60". The float division keeps the fraction so that rounding can use it.
        int textDuration = Math.min(Math.round(duration / 1000f), 60);
        textView.setText(String.format("%d\"", textDuration));
        // The width is read from the stored field, so the field must be assigned first, as it is
        // above.
        textView.setWidth(getWidthByDuration());
    }

    private int getWidthByDuration() {
        // Linear from 1000 ms (MIN_WIDTH) to 60000 ms (MAX_WIDTH); 30500 ms lands halfway. The
        // math runs in long because duration is long. Durations outside 1–60 s are clamped to
        // that range.
        long clamped = Math.max(1000L, Math.min(duration, 60000L));
        return (int) (MIN_WIDTH + (MAX_WIDTH - MIN_WIDTH) * (clamped - 1000L) / 59000L);
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The failed and loading states live only in view visibility, so there is no separate flag to
     * keep in step.
     */
    public final boolean isFailed() {
        return failResendView.getVisibility() == VISIBLE;
    }

    public final boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }

    public final void setFailed(boolean visible) {
        failResendView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setLoading(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setDownloadResourceApi(DownloadResourceBaseApi downloadApi) {
        this.downloadApi = downloadApi;
    }

    public void setUploadResourceApi(ResourceUploadApi uploadApi) {
        this.uploadData = uploadApi;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public interface Delegate {
        void onItemLongClick(AudioRecordItemView view);
    }
}
