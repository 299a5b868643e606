/*
 * Question detail screen for favourited questions: it reads its pick items from DraftStore and,
 * when the user leaves, saves the pager position to PickQuestionStore under the same -1000 key.
 */
package com.vallenix.android.t.activity.solution;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.datasource.PickQuestionStore;

import java.util.List;

import unnamed.DraftStore;

public class FavoriteQuestionDetailActivity extends QuestionDetailViewActivity
{
    @Override
    public final void loadPickItems()
    {
        this.pickItems = DraftStore.getInstance().getPickItems(-1000);
        if (this.pickItems == null)
        {
            finish();
        }
    }

    @Override
    public final void onFavoriteChanged(boolean favorite)
    {
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        List<PickItem> items = this.pickItems;
        // The position is saved only for a non-empty list whose current page differs from
        // getFallbackIndex; the pair stores the current page, then 0.
        if (items != null && !items.isEmpty() && getFallbackIndex() != this.viewPager.getCurrentItem())
        {
            PickQuestionStore pickquestionstore = PickQuestionStore.getInstance();
            Integer positions[] = new Integer[2];
            positions[0] = Integer.valueOf(viewPager.getCurrentItem());
            positions[1] = Integer.valueOf(0);
            pickquestionstore.setListPosition(-1000, positions);
        }
    }
}
