/*
 * Result of one question for a user: the question id, the user's UserAnswer, the correct Answer, a
 * status code and a correct flag.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.preview.Answer;
import com.zensazo.android.common.data.BaseData;

public class UserAnswerReport extends BaseData {

    //试题id
    private int questionId;

    //用户答案
    private UserAnswer userAnswer;

    //正确答案
    private Answer correctAnswer;

    //结果状态
    private int status;

    //是否答对
    private boolean correct;

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    /**
     * Returns the stored flag; it is never recomputed from userAnswer and correctAnswer.
     */
    public boolean isCorrect() {
        return correct;
    }
}
