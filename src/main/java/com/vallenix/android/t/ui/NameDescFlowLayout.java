/*
 * Tag flow layout for NameDesc items: each tag shows only the item's name, and the styling,
 * recycling and click delivery to the delegate all come from FlowLayout.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.data.preview.NameDesc;

public class NameDescFlowLayout extends FlowLayout<NameDesc> {

    public NameDescFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NameDescFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final TagAdapter createAdapter(NameDesc[] data) {
        return new NameDescAdapter(data);
    }

    public final class NameDescAdapter extends TagAdapter {

        public NameDescAdapter(NameDesc[] items) {
            super(items);
        }

        @Override
        public final CharSequence getLabel(NameDesc item) {
            // The description is not used for the label. A null element fails here when its tag is
            // built.
            return item.getName();
        }
    }
}
