/*
 * Per-question summary: question id, a type code, counts of answers, correct answers and
 * uncommented answers, and a correct rate. The first four TYPE_ codes line up by name with the
 * choice, image, blank-filling and error-correction report classes in this package.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public class QuestionReport extends BaseData {

    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_BLANK_FILLING = 3;
    public static final int TYPE_ERROR_CORRECTION = 4;
    public static final int TYPE_OTHER = 100;

    private int questionId;

    private int type;

    private int answerCount;//作答数

    private int correctCount;//正确数

    private int uncommentedCount;//未批改数

    /**
     * Stored as delivered; this class never derives it from correctCount and answerCount.
     */
    private double correctRate;//正确率


    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getType() {
        return type;
    }

    public int getUncommentedCount() {
        return uncommentedCount;
    }
}
