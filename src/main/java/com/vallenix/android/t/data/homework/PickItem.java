package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * One picked entry of a homework: a single question, a material with its questions, or a chapter
 * heading. The TYPE values double as list view types, so they run from 0 to TYPE_COUNT - 1.
 */
public class PickItem extends BaseData {

    public static final int TYPE_QUESTION = 0;
    public static final int TYPE_MATERIAL = 1;
    public static final int TYPE_CHAPTER = 2;
    public static final int TYPE_COUNT = 3;

    private int id;
    private int type;
    private int materialId;
    private List<Integer> questionIds;
    private List<QuestionWithSolution> questionWithSolutions;
    private TeacherQuestionStat stat;

    public int getId() {
        return id;
    }

    /**
     * A material is known by its material id, a question by its (first) question id.
     */
    public void generateId() {
        if (type == TYPE_MATERIAL) {
            id = materialId;
        } else if (questionIds != null && !questionIds.isEmpty()) {
            id = questionIds.get(0);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    /**
     * Null until the questions have been loaded.
     */
    public List<QuestionWithSolution> getQuestionWithSolutions() {
        return questionWithSolutions;
    }

    public void setQuestionWithSolutions(List<QuestionWithSolution> questionWithSolutions) {
        this.questionWithSolutions = questionWithSolutions;
    }

    public TeacherQuestionStat getStat() {
        return stat;
    }

    public void setStat(TeacherQuestionStat stat) {
        this.stat = stat;
    }
}
