/*
 * Holds one question's result inside an answer report. It carries the question id, a status code
 * and whether the answer was judged correct, all exposed through read-only getters.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public class AnswerReport extends BaseData {


    //试题id
    private int questionId;
    //结果状态
    private int status;
    //是否答对
    private boolean correct;

    public int getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCorrect() {
        return correct;
    }
}
