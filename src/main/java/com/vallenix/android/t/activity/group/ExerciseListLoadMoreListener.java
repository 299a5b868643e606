/*
 * Forwards each load-more request to the activity, paging from whatever nextCursor the activity
 * holds when the request arrives.
 */
package com.vallenix.android.t.activity.group;

import unnamed.LoadMoreListener;

public final class ExerciseListLoadMoreListener implements LoadMoreListener {
    public final ExerciseListActivity holder;

    public ExerciseListLoadMoreListener(ExerciseListActivity holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadMore() {
        holder.loadHomeworkPage(holder.nextCursor);
    }
}
