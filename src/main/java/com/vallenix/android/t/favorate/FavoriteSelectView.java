/*
 * Question thumbnail whose behavior depends on the show status reported by a delegate that
 * implements ShowStatusProvider. In LOOK the action image is hidden and tapping the item opens a
 * preview. In other states the action image shows the item's selection, and tapping either the
 * image or the item toggles it and reports the new value to the delegate. If the delegate lacks
 * ShowStatusProvider, updateActionView and onItemClick do nothing.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailSelectView;

public class FavoriteSelectView extends QuestionThumbnailSelectView {
    /**
     * Lets the delegate supply the status that switches the view between previewing and selecting.
     */
    public interface ShowStatusProvider extends SelectDelegate {
        public SelectFavoriteListFragment.FavoriteShowStatus getShowStatus();
    }

    public FavoriteSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void updateActionView() {
        if (delegate instanceof ShowStatusProvider) {
            if (((ShowStatusProvider)delegate).getShowStatus() == SelectFavoriteListFragment.FavoriteShowStatus.LOOK) {
                actionImageView.setVisibility(View.GONE);
            } else {
                actionImageView.setVisibility(View.VISIBLE);
                setChecked(delegate.isSelected(item));
            }
        }
    }

    @Override
    public final void onActionClick() {
        // Flips the state first so onSelectionChanged receives the new checked value.
        setChecked(!checked);
        delegate.onSelectionChanged(item, checked);
    }

    @Override
    public final void onItemClick() {
        if (delegate instanceof ShowStatusProvider) {
            if (((ShowStatusProvider)delegate).getShowStatus() == SelectFavoriteListFragment.FavoriteShowStatus.LOOK) {
                SelectDelegate previewDelegate = delegate;
                if (previewDelegate != null) {
                    PickItem previewItem = item;
                    if (previewItem != null) {
                        previewDelegate.onPreview(previewItem);
                    }
                }
            } else {
                setChecked(!checked);
                delegate.onSelectionChanged(item, checked);
            }
        }
    }
}
