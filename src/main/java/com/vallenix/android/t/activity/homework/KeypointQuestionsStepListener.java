package com.vallenix.android.t.activity.homework;

import unnamed.LoadMoreListener;

public final class KeypointQuestionsStepListener implements LoadMoreListener {
    public final KeypointQuestionsActivity$StepCallback owner;

    public KeypointQuestionsStepListener(KeypointQuestionsActivity$StepCallback stepCallback) {
        this.owner = stepCallback;
    }

    @Override
    public final void onLoadMore() {
        KeypointQuestionsActivity keypointQuestionsActivity = this.owner.this$0;
        // The page index moves forward before loading, so each load-more call requests exactly one
        // page further.
        keypointQuestionsActivity.pageIndex++;
        keypointQuestionsActivity.loadPickItems();
    }
}
