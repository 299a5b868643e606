/*
 * The footer row of the load-more list, inflated from a layout resource and bound to its retry
 * image, progress bar and text. Its loading state is not stored in a field: isLoading reads the
 * progress bar's visibility, and setLoading switches between a spinner with loading text and a
 * retry image with load-more text. onSent applies the themed footer text color when the text view
 * is bound.
 */
package com.zensazo.android.common.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.ColorIds3;
import unnamed.LayoutIds2;
import unnamed.ViewIds7;
import unnamed.YtkIds;

public class LoadMoreView extends YtkLinearLayout {

    public ProgressBar progressBar;
    public TextView textView;
    public ImageView retryView;

    public LoadMoreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflated with no parent; the three child references exist only on views created here, and
     * isLoading and setLoading depend on them.
     */
    public static LoadMoreView inflate(LayoutInflater inflater) {
        LoadMoreView view = (LoadMoreView) inflater.inflate(
                LayoutIds2.ytkloadmore_view_footer, null);
        view.retryView = (ImageView) view
                .findViewById(ViewIds7.ytkloadmore_footer_retry);
        view.progressBar = (ProgressBar) view
                .findViewById(ViewIds7.ytkloadmore_footer_progress);
        view.textView = (TextView) view
                .findViewById(ViewIds7.ytkloadmore_footer_text);
        return view;
    }

    /**
     * Also called from init during construction, before inflate has assigned textView, so the null
     * check matters there.
     */
    @Override
    public final void onSent() {
        if (textView != null) {
            getThemePlugin().setTextColor(textView,
                    ColorIds3.ytkloadmore_text_footer);
        }
    }

    /**
     * The progress bar's visibility is the only record of the loading state.
     */
    public final boolean isLoading() {
        return (progressBar.getVisibility() == View.VISIBLE);
    }

    /**
     * The retry image and the progress bar are always shown as opposites, and the text matches
     * whichever is shown.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            retryView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(YtkIds.ytkloadmore_footer_loading);
        } else {
            retryView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText(YtkIds.ytkloadmore_footer_loadmore);
        }
    }
}
