/*
 * A list footer that switches between an idle prompt and a loading state, made of a spinner and a
 * message whose text follows the state. Instances must come from the static inflate method, which
 * assigns both child views. isLoading reads the spinner's visibility instead of keeping a separate
 * flag.
 */
package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.CommonColor;
import unnamed.CommonId;
import unnamed.CommonLayout;
import unnamed.CommonString;

public class LoadMoreView extends FbLinearLayout {

    private ProgressBar progressBar;
    private TextView messageText;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires a view built by inflate; otherwise progressBar and messageText are still null.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            messageText.setText(CommonString.loading);
        } else {
            progressBar.setVisibility(View.GONE);
            messageText.setText(CommonString.load_more);
        }
    }

    /**
     * The state lives only in the spinner's visibility, as set by setLoading.
     */
    public final boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // messageText is null until inflate assigns it, so theming that runs earlier skips the
        // text colour.
        if (messageText != null) {
            getThemePlugin().applyTextColor(messageText, CommonColor.text_content);
        }
    }

    public static LoadMoreView inflate(LayoutInflater inflater) {
        // The root of the layout must be a LoadMoreView for this cast to hold; with a null parent,
        // the view is not attached to any container yet.
        LoadMoreView view = (LoadMoreView) inflater.inflate(CommonLayout.view_load_more_footer, null);
        view.progressBar = (ProgressBar) view.findViewById(CommonId.loadmore_progress);
        view.messageText = (TextView) view.findViewById(CommonId.loadmore_message);
        return view;
    }
}
