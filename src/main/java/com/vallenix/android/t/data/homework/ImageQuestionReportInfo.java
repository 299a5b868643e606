/*
 * Report for an image question that sorts students into five lists: correct, incorrect, partly
 * correct, unanswered and uncommentUserStats. The partly-correct list and the uncommentUserStats
 * list set it apart from the blank-filling and error-correction reports, which carry only three
 * lists.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.Student;

import java.util.List;

public class ImageQuestionReportInfo extends QuestionReportInfo {

    private List<Student> correctUserStats;
    private List<Student> incorrectUserStats;
    private List<Student> partlyCorrectUserStats;
    private List<Student> unansweredUserStats;
    private List<Student> uncommentUserStats;

    public List<Student> getCorrectUserStats() {
        return correctUserStats;
    }

    public List<Student> getIncorrectUserStats() {
        return incorrectUserStats;
    }

    public List<Student> getPartlyCorrectUserStats() {
        return partlyCorrectUserStats;
    }

    public List<Student> getUnansweredUserStats() {
        return unansweredUserStats;
    }

    public List<Student> getUncommentUserStats() {
        return uncommentUserStats;
    }
}
