/*
 * A keypoint tree row that adds an enter icon to the inherited action area and sets its image once
 * a keypoint is bound. The base class calls addActionViews from initView and updateExtraViews from
 * bindKeypoint, so the icon exists before any bind sets its image.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.teacher.R;

public class PickSubjectItemView extends SubjectItemView {
    public static final int defaultState = 0;

    public ImageView enterIconView;

    public PickSubjectItemView(Context context) {
        super(context);
    }

    public PickSubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickSubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void addActionViews() {
        enterIconView = new ImageView(getContext());
        // The icon is as wide as its content and as tall as the action area, padded by the shared
        // icon padding on every side.
        enterIconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        enterIconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        enterIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicking the icon triggers no action
            }
        });
        actionLayout.addView(enterIconView);
    }

    @Override
    public final void updateExtraViews() {
        // A null keypoint leaves the image as it was, so the row keeps any image set by an earlier
        // bind.
        if (keypoint != null) {
            enterIconView.setImageResource(R.drawable.icon_enter_keypoint);
        }
    }
}
