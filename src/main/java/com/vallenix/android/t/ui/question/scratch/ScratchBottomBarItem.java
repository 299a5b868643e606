/*
 * Thumbnail cell for the scratch bottom bar. It shows a preview bitmap at half opacity, or at full
 * opacity over a highlight background while highlighted. setPreview sets the bitmap and the
 * starting highlight, and enables the cell only when a bitmap was given. ScratchBottomBar flips
 * setHighlighted as thumbnails are tapped.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class ScratchBottomBarItem extends FbRelativeLayout {
    @ViewId(R.id.image)
    private ImageView imageView;
    public boolean highlighted;

    public ScratchBottomBarItem(Context context) {
        super(context);
    }

    public ScratchBottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchBottomBarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.item_scratch_bottom_bar, this);
        AppHelper.injectView(this, this);

        // Starts dimmed to match highlighted's initial false, since setHighlighted(false) on a
        // fresh item changes nothing.
        imageView.setAlpha(0.5f);
    }

    public final void setPreview(Bitmap bitmap, boolean focused) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        setHighlighted(focused);
        // A null bitmap leaves the item disabled, and a disabled view doesn't fire its click
        // listener, so that entry can't be picked.
        setEnabled(bitmap != null);
    }

    public void setHighlighted(boolean highlighted) {
        // Does nothing when the state is unchanged, so repeated calls don't reset the background
        // or alpha.
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            if (highlighted) {
                setBackgroundResource(R.color.bg_016);
                imageView.setAlpha(1.0f);
            } else {
                setBackgroundResource(0);
                imageView.setAlpha(0.5f);
            }
        }
    }
}
