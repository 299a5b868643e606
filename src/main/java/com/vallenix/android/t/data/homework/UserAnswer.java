/*
 * One answer a user gave: the question id and index, the Answer value and the time spent.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.preview.Answer;
import com.zensazo.android.common.data.BaseData;

public class UserAnswer extends BaseData {
    //试题id
    private int questionId;

    //试题序号
    private int questionIndex;

    //答案
    private Answer answer;

    //用时
    private int time;

    public Answer getAnswer() {
        return answer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getTime() {
        return time;
    }

    /**
     * A null answer counts as not done; otherwise the result comes from Answer.isDone.
     */
    public boolean isDone() {
        return answer != null && answer.isDone();
    }
}
