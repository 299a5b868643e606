/*
 * Click listener for a paper row's icon; its only action is a null check on the stored row, so a
 * tap changes nothing visible.
 */
package com.vallenix.android.t.ui.homework;

import android.view.View;

import java.util.Objects;

public final class PaperItemClickListener implements View.OnClickListener {

    public final PickPaperItemView paperItemView;

    public PaperItemClickListener(PickPaperItemView itemView) {
        paperItemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(paperItemView);
    }
}
