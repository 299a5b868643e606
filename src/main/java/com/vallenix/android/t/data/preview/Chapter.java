/*
 * Chapter entry with a name, a question count and lists of optional and missing integers.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class Chapter extends BaseData {

    @Getter
    @Setter
    private String name;
    @Getter
    @Setter
    private int questionCount;
    @Getter
    @Setter
    private List<Integer> optionals;

    @Getter
    private List<Integer> missings;

    /**
     * Copies name and count and puts the source's optionals into a new list, so later changes to
     * either list leave the other alone. The source's optionals must be non-null, and missings is
     * not copied.
     */
    public Chapter(Chapter chapter) {
        this.name = chapter.name;
        this.questionCount = chapter.questionCount;
        this.optionals = new ArrayList<>();
        this.optionals.addAll(chapter.getOptionals());
    }

    public Chapter(String name, int questionCount) {
        this.name = name;
        this.questionCount = questionCount;
    }



}
