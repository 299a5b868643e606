/*
 * Per-question counters keyed by question id: how many answered it, how many were correct, and
 * assignedCount.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public class TeacherQuestionStat extends BaseData {

    // 试题id
    private int questionId;
    // 正确人数
    private int correctCount;
    // 答题数
    private int answerCount;
    // 被指定数
    private int assignedCount;

    public int getAnswerCount() {
        return answerCount;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getQuestionId() {
        return questionId;
    }
}
