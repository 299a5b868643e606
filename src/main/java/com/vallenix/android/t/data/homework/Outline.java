/*
 * An outline with its id, name, owning course id and the IdName filter options under it. The name
 * and the filter list are annotated Nullable and may come back null from their getters.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.preview.IdName;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class Outline extends BaseData {

    // 大纲所属的课程id
    private int courseId;

    // 该大纲下的筛选选项
    @Nullable private List<IdName> filters;

    // 大纲的id
    private int id;

    // 大纲的名字
    @Nullable private String name;

    public final int getCourseId() {
        return courseId;
    }

    @Nullable
    public final List<IdName> getFilters() {
        return filters;
    }

    public final int getId() {
        return id;
    }

    @Nullable
    public final String getName() {
        return name;
    }
}
