/*
 * Bottom strip of preview thumbnails for the scratch screen. bindGallery builds one
 * ScratchBottomBarItem per gallery entry, or hides the bar when there are fewer than two entries.
 * Tapping a thumbnail moves the highlight to it. When a delegate is set, the tap then saves the
 * current scratch data, switches the gallery index and reloads the image on the fragment reached
 * through the delegate. The items list keeps the thumbnails in gallery order, so a click handler
 * can find them by index.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.SvgBitmapLoader;
import unnamed.ViewId;

public class ScratchBottomBar extends FbLinearLayout {
    /**
     * Thumbnails in gallery order, filled by bindGallery; stays null when the bar is hidden for
     * one entry or none.
     */
    public ArrayList<ScratchBottomBarItem> items;
    @ViewId(R.id.container)
    private LinearLayout container;
    /**
     * Must be a ScratchFragment.BottomBarListener; the click handler casts it to reach the
     * fragment.
     */
    public ScratchBottomBarDelegate delegate;

    public ScratchBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDelegate(ScratchBottomBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_scratch_bottom_bar, this);
        AppHelper.injectView(this, this);

        setBackgroundResource(R.color.bg_scratch);
        setOrientation(VERTICAL);
    }

    public final void bindGallery(GalleryData galleryData) {
        // With zero or one entry there is nothing to switch between, so the bar is gone and no
        // items are built.
        if (galleryData.getCount() <= 1) {
            setVisibility(GONE);
            return;
        }
        items = new ArrayList<>();
        for (int i = 0; i < galleryData.getCount(); i++) {
            final ScratchBottomBarItem item = new ScratchBottomBarItem(getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.scratch_bottom_bar_item);
            // Square items sized by the bar-item dimension in pixels, with only a left margin of
            // Dimens.itemMargin.
            LinearLayout.MarginLayoutParams params = new LayoutParams(size, size);
            params.setMargins(Dimens.itemMargin, 0, 0, 0);
            container.addView(item, params);
            items.add(item);

            // Copied into a final local so each click listener keeps its own position.
            final int index = i;
            GalleryItem galleryItem = galleryData.getItem(i);
            // Only the item at the gallery's current index starts highlighted.
            boolean focused = galleryData.getIndex() == i;
            // If the loader returns null, setPreview leaves the image unset and disables the item.
            item.setPreview(SvgBitmapLoader.getInstance().get(galleryItem.getPreviewUrl()), focused);
            item.setOnClickListener(new OnClickListener() {

                @Override
                public final void onClick(View v) {
                    // Clears every other highlight before setting this one, so exactly one item
                    // stays highlighted.
                    for (int i = 0; i < items.size(); i++) {
                        if (i != index) {
                            items.get(i).setHighlighted(false);
                        }
                    }
                    items.get(index).setHighlighted(true);
                    if (delegate != null) {
                        ScratchFragment.BottomBarListener listener = (ScratchFragment.BottomBarListener) delegate;
                        // Saving comes before setIndex, so it runs while the gallery index still
                        // names the entry being left; loadImage then runs with the new index in
                        // place.
                        listener.fragment.saveScratchData();
                        listener.fragment.galleryData.setIndex(index);
                        ScratchFragment.loadImage(listener.fragment);
                    }
                }
            });
        }
    }

    public interface ScratchBottomBarDelegate {
        void onItemSelect(int prevIndex, int newIndex);
    }
}
