/*
 * Loads the next page of key-point questions when the list asks for more. It increments the
 * owner's pageIndex before calling loadPickItems, so page 0 becomes page 1 before the load starts.
 */
package com.vallenix.android.t.activity.homework;

import unnamed.LoadMoreListener;

public final class KeypointQuestionsStepListener implements LoadMoreListener {
    public final KeypointQuestionsActivity owner;

    public KeypointQuestionsStepListener(KeypointQuestionsActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onLoadMore() {
        KeypointQuestionsActivity keypointQuestionsActivity = this.owner;
        keypointQuestionsActivity.pageIndex++;
        keypointQuestionsActivity.loadPickItems();
    }
}
