/*
 * Flow layout of plain string tags: the inner adapter shows each string unchanged at the text_12
 * size, and every tag gets the one background id held by the layout.
 */
package com.vallenix.android.t.ui.thumbnail;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.ui.FlowLayout;
import com.vallenix.android.teacher.R;

public class QuestionMetaFlowLayout extends FlowLayout<String> {
    public QuestionMetaFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionMetaFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final TagAdapter createAdapter(String[] items) {
        return new ItemAdapter(items);
    }

    public final class ItemAdapter extends TagAdapter {

        public ItemAdapter(String[] items) {
            super(items);
        }

        @Override
        public final float getTextSize() {
            return getResources().getDimension(R.dimen.text_12);
        }

        @Override
        public final CharSequence getLabel(String item) {
            return item;
        }

        @Override
        public final int getBackgroundId(String item) {
            // All tags share one background, so the item itself is not consulted.
            return textBackgroundId;
        }
    }
}
