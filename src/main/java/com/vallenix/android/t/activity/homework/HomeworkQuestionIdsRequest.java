/*
 * Subclass of ListSolutionApi that only forwards the question id array to its constructor and adds
 * no behaviour.
 */
package com.vallenix.android.t.activity.homework;

import unnamed.ListSolutionApi;

public final class HomeworkQuestionIdsRequest extends ListSolutionApi {
    public HomeworkQuestionIdsRequest(int[] iArr) {
        super(iArr);
    }
}
