/*
 * Bundles a named sheet with its chapters and question ids, all fixed at construction because no
 * setters exist; the lists are kept as passed, not copied.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class Sheet extends BaseData {
    /**
     * Starts at 3, and nothing in this class changes it.
     */
    private int type = 3;
    private String name;
    private List<Chapter> chapters;
    private List<Integer> questionIds;

    public Sheet(String name, List<Chapter> chapters, List<Integer> questionIds) {
        this.name = name;
        this.chapters = chapters;
        this.questionIds = questionIds;
    }

    public String getName() {
        return this.name;
    }

    public List<Chapter> getChapters() {
        return this.chapters;
    }

    public List<Integer> getQuestionIds() {
        return this.questionIds;
    }
}
