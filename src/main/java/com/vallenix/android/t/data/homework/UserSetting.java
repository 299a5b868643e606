/*
 * User settings: a filter id, an outline id and a type, each of which can be changed through a
 * setter. A displayName, annotated Nullable, can only be read.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

import org.jetbrains.annotations.Nullable;

public final class UserSetting extends BaseData {

    // 当前设置的自定义名
    @Nullable private String displayName;

    // 当前设置的filter id
    private int filterId;

    // 当前设置的outline id
    private int outlineId;

    // 类型
    private int type;

    @Nullable
    public final String getDisplayName() {
        return displayName;
    }

    public final int getFilterId() {
        return filterId;
    }

    public final int getOutlineId() {
        return outlineId;
    }

    public final int getType() {
        return type;
    }

    /**
     * Each setter only replaces its own field; nothing here keeps the filter id and outline id
     * consistent with each other.
     */
    public final void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public final void setOutlineId(int outlineId) {
        this.outlineId = outlineId;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
