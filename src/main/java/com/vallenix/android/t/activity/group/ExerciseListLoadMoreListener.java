package com.vallenix.android.t.activity.group;

import unnamed.LoadMoreListener;

public final class ExerciseListLoadMoreListener implements LoadMoreListener {
    public final ExerciseListActivity.LoadMoreHolder holder;

    public ExerciseListLoadMoreListener(ExerciseListActivity.LoadMoreHolder holder) {
        this.holder = holder;
    }

    /**
     * nextCursor is read when the callback fires, not when the listener is created.
     */
    @Override
    public void onLoadMore() {
        holder.activity.loadHomeworkPage(holder.activity.nextCursor);
    }
}
