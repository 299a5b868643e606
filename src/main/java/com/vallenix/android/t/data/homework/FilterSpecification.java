/*
 * Read-only description of one filter choice: its filter id, the outline it sits under by id and
 * name, a major name and a proviceName value. The three string fields are annotated Nullable, so
 * callers must handle null from those getters.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

import org.jetbrains.annotations.Nullable;

public final class FilterSpecification extends BaseData {
    private int filterId;
    @Nullable private String majorName;
    private int outlineId;
    @Nullable private String outlineName;
    @Nullable private String proviceName;

    public final int getFilterId() {
        return filterId;
    }

    @Nullable
    public final String getMajorName() {
        return majorName;
    }

    public final int getOutlineId() {
        return outlineId;
    }

    @Nullable
    public final String getOutlineName() {
        return outlineName;
    }

    @Nullable
    public final String getProviceName() {
        return proviceName;
    }

}
