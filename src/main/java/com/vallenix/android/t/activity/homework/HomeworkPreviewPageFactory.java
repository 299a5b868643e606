/*
 * Wraps a cancellable task in an ApiExecutor whose page class is
 * HomeworkPreviewActivity.PdfGeneratingDialog rather than the one the base class supplies.
 */
package com.vallenix.android.t.activity.homework;

import unnamed.ApiExecutor;
import unnamed.ApiTask;
import unnamed.CancellableTask;

public final class HomeworkPreviewPageFactory extends ApiExecutor {
    public HomeworkPreviewPageFactory(CancellableTask task) {
        super(task);
    }

    @Override
    public final Class<? extends ApiTask> getPageClass() {
        return HomeworkPreviewActivity.PdfGeneratingDialog.class;
    }
}
