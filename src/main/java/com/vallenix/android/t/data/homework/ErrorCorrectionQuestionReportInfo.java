/*
 * Per-question report for an error-correction item. It extends QuestionReportInfo and splits
 * students into three lists: answered correctly, answered incorrectly and not answered.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.Student;

import java.util.List;

public class ErrorCorrectionQuestionReportInfo extends QuestionReportInfo {

    private List<Student> correctUserStats;
    private List<Student> incorrectUserStats;
    private List<Student> unansweredUserStats;

    public List<Student> getCorrectUserStats() {
        return correctUserStats;
    }

    public List<Student> getIncorrectUserStats() {
        return incorrectUserStats;
    }

    public List<Student> getUnansweredUserStats() {
        return unansweredUserStats;
    }
}
