package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

/**
 * One paper of the paper list: id, name, how many questions it has and its difficulty.
 */
public class PaperItem extends BaseData {
    private int id;
    private String name;
    private int questionCount;
    private double difficulty;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public double getDifficulty() {
        return difficulty;
    }
}
