/*
 * Report for a choice question that groups students under string keys, with each key leading to a
 * list of Student entries.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.Student;

import java.util.List;
import java.util.Map;

public class ChoiceQuestionReportInfo extends QuestionReportInfo {

    private Map<String, List<Student>> answerStatsWithId;

    public Map<String, List<Student>> getAnswerStatsWithId() {
        return answerStatsWithId;
    }
}
