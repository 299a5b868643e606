package com.zensazo.android.common.ubb.view;

import android.util.SparseIntArray;

/**
 * What the paragraph views (BaseUbbView2) of a BaseUbbView share: the view itself, the number of
 * lines each paragraph took at its last measure (for the view's maxLines), and the heights of the
 * resources loaded per paragraph.
 */
public abstract class BaseUbbViewDelegate implements BaseUbbView2.UbbDelegate {
    public final BaseUbbView baseUbbView;
    public final SparseIntArray linesPerParagraph = new SparseIntArray();
    public final SparseIntArray cache = new SparseIntArray();

    public BaseUbbViewDelegate(BaseUbbView baseUbbView) {
        this.baseUbbView = baseUbbView;
    }
}
