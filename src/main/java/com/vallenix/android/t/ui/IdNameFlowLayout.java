/*
 * Tag flow layout for IdName items: its adapter labels each tag with the item's name, and the
 * styling, recycling and click delivery to the delegate all come from FlowLayout.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.data.preview.IdName;

public class IdNameFlowLayout extends FlowLayout<IdName> {

    public IdNameFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IdNameFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final TagAdapter createAdapter(IdName[] data) {
        return new IdNameAdapter(data);
    }

    public final class IdNameAdapter extends TagAdapter {

        public IdNameAdapter(IdName[] items) {
            super(items);
        }

        @Override
        public final CharSequence getLabel(IdName item) {
            // A null element in the items array fails here when its tag is built.
            return item.getName();
        }
    }
}
