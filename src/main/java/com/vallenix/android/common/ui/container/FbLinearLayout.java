package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.layout.YtkLinearLayout;

/**
 * YtkLinearLayout for this app's views. The constructor's set-up hook (initView, with the
 * inflater) runs init, then setupView, then initLayout, then inflateView: subclasses override
 * whichever one they use, inflate their layout there and inject their views. The theme hook
 * onSent runs applyTheme, then onThemeChanged. The share image: createShareBitmap, then
 * createSnapshot, then the view as drawn.
 */
public class FbLinearLayout extends YtkLinearLayout {

    public FbLinearLayout(Context context) {
        super(context);
    }

    public FbLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        init(context, inflater, attrs);
    }

    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setupView(context, inflater, attrs);
    }

    public void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        initLayout(context, inflater, attrs);
    }

    public void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflateView(context, inflater, attrs);
    }

    public void inflateView(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    @Override
    public void onSent() {
        applyTheme();
    }

    public void applyTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
    }

    /**
     * The image this view shares; by default the view as drawn now.
     */
    public Bitmap createShareBitmap() {
        return createSnapshot();
    }

    public Bitmap createSnapshot() {
        return snapshot();
    }

    public Bitmap captureBitmap() {
        return createShareBitmap();
    }

    /**
     * The app's plugin, which adds the apply* calls to the shared one.
     */
    @Override
    public com.vallenix.android.common.theme.ThemePlugin getThemePlugin() {
        return com.vallenix.android.common.theme.ThemePlugin.getInstance();
    }
}
