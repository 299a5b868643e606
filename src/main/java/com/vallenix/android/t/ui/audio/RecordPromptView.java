/*
 * Shows the hint overlay while a voice recording is held. The icon and text switch between the
 * recording hint and the release-to-cancel hint, and a time-left line appears for the last ten
 * seconds. Hiding the overlay with GONE restores the default hint, so the next recording starts
 * clean.
 */
package com.vallenix.android.t.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class RecordPromptView extends FbRelativeLayout {

    @ViewId(R.id.icon)
    private ImageView iconView;
    @ViewId(R.id.container)
    private LinearLayout container;
    @ViewId(R.id.desc)
    private TextView descView;
    @ViewId(R.id.time_left)
    private TextView timeLeftView;

    public RecordPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordPromptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_record_prompt, this);
        AppHelper.injectView(this, this);
    }

    public final void showCancelHint(boolean cancelled) {
        // When cancelled, the text says to release the finger to cancel; otherwise it says to
        // slide the finger up to cancel.
        descView.setText(cancelled ? "松开手指，取消录制" : "手指上滑，取消录制");
        getThemePlugin().setImageResource(iconView, cancelled ? R.drawable.icon_record_cancel : R.drawable.icon_record);
    }

    public final void setTimeLeft(long timeLeft) {
        // Only 0 to 10000 ms is shown. Larger or negative values return early and leave the
        // current text as it is.
        if (timeLeft < 0 || timeLeft > 10 * 1000L) {
            return;
        }
        timeLeftView.setVisibility(VISIBLE);
        // Whole seconds come from integer division, so 9000 ms and 9999 ms both show 9.
        String text = String.format("还可以录制%d秒", (int) Math.floor(timeLeft / 1000L));
        timeLeftView.setText(text);
    }

    @Override
    public final void onThemeChanged() {
        getThemePlugin().setBackground2(container, R.drawable.shape_bg_voice_record_promp);
        getThemePlugin().setTextColor(descView, R.color.text_014);
        getThemePlugin().setTextColor(timeLeftView, R.color.text_014);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE resets the hint; INVISIBLE keeps the last text and time.
        if (visibility == GONE) {
            descView.setText("手指上滑，取消录制");
            timeLeftView.setText("");
            timeLeftView.setVisibility(GONE);
            getThemePlugin().setImageResource(iconView, R.drawable.icon_record);
        }
    }
}
