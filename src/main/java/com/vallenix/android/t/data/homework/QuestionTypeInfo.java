package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

/**
 * A question type choice of a keypoint's question list: its name and the question type codes it
 * covers. QUESTION_TYPES_ALL (all types) sends no codes.
 */
public class QuestionTypeInfo extends BaseData {
    public static final QuestionTypeInfo QUESTION_TYPES_ALL = new QuestionTypeInfo("全部题型", new int[0]);

    private String name;
    private int[] types;

    public QuestionTypeInfo() {
    }

    public QuestionTypeInfo(String name, int[] types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public int[] getTypes() {
        return types;
    }
}
