/*
 * Builds, in code, a vertical centred strip of two text lines: a 14sp main label and a 12sp
 * secondary line that stays hidden until it gets text. The three state labels are only stored by
 * their setters. pullToRefresh, releaseToRefresh, refreshing and reset each copy one stored label
 * into the main line, so a label set later shows only at the next state call.
 */
package com.vallenix.android.t.ui.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip shown above a pull-to-refresh list while it is pulled: a label that follows the
 * pull's state (pull, release, refreshing) and an optional "last updated" line.
 */
public class LoadingLayout extends LinearLayout {

    /**
     * The main line, whose text is replaced by each state call.
     */
    private final TextView labelView;
    private final TextView subLabelView;
    /**
     * All three labels start as empty strings, so a state call made before any setter shows empty
     * text rather than null.
     */
    private CharSequence pullLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence refreshingLabel = "";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subLabelView = new TextView(context);
        subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subLabelView.setGravity(Gravity.CENTER);
        subLabelView.setVisibility(GONE);
        addView(subLabelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Stores only; the shown text changes at the next pullToRefresh or reset.
     */
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    /**
     * An empty label hides the line.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        subLabelView.setText(label);
        // Null or zero length gives GONE, so the hidden line takes no space in the strip.
        subLabelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public void pullToRefresh() {
        labelView.setText(pullLabel);
    }

    public void releaseToRefresh() {
        labelView.setText(releaseLabel);
    }

    public void refreshing() {
        labelView.setText(refreshingLabel);
    }

    /**
     * Shows the same label as pullToRefresh, the one the strip opens with.
     */
    public void reset() {
        labelView.setText(pullLabel);
    }
}
