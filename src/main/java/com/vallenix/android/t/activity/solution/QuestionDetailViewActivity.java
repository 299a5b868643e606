/*
 * Read-only preview of the draft's picked questions. The action button is hidden and does nothing,
 * favorite changes go to reportFavorite, and on pause the viewed position is saved as the preview
 * position when it differs from the fallback index.
 */
package com.vallenix.android.t.activity.solution;

import android.view.View;

import com.vallenix.android.t.datasource.PickQuestionStore;

import unnamed.DraftStore;

/**
 * 作业预览界面预览题目用的QuestionDetailActivity
 */
public class QuestionDetailViewActivity extends QuestionDetailActivity {
    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        reportFavorite(isFavorite);
    }

    @Override
    public final void initViews() {
        super.initViews();
        actionImageView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pickItems != null && !pickItems.isEmpty()) {
            if (getFallbackIndex() != viewPager.getCurrentItem()) {
                PickQuestionStore.getInstance().setPreviewPosition(new Integer[]{viewPager.getCurrentItem(), 0});
            }
        }
    }

    @Override
    public final void onActionClick() {

    }

    @Override
    public void loadPickItems() {
        pickItems = DraftStore.getInstance().getPickedItems();
    }
}
