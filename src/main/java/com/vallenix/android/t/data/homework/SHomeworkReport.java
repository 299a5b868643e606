/*
 * Base per-student homework result: correct rate, correct and answered counts, difficulty, a
 * status code and the accomplish time. SHRWithUserMeta and SHRWithHomeworkMeta extend it with user
 * or homework details.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public class SHomeworkReport extends BaseData {
    /**
     * Possible values of status. An object whose status is never assigned reads as STATUS_INIT,
     * because int fields default to 0.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_UNFINISHED = 1;
    public static final int STATUS_FINISHED = 2;

    //正确率
    private double correctRate;
    //正确题数
    private int correctCount;
    //答题数
    private int answerCount;
    //难度
    private double difficulty;
    //状态
    /**
     *  value: 0 初始
     *  value: 1 未完成
     *  value: 2 已完成
     */
    private int status;
    //完成时间
    private long accomplishTime;

    public long getAccomplishTime() {
        return accomplishTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public int getStatus() {
        return status;
    }
}
