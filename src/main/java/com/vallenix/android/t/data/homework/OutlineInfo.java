/*
 * Mutable record of the current selection: a filter id and an outline id, plus a separate pair of
 * ids for the sprint selection. Each of the four ids has its own getter and setter. The two pairs
 * are independent, so updating the normal selection never touches the sprint ids. Any id that is
 * never set reads as 0, the Java default for int.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public final class OutlineInfo extends BaseData {

    // 当前选中的filter id
    private int filterId;

    // 当前选中的outline id
    private int outlineId;

    // 当前选中的sprint filter id
    private int sprintFilterId;

    // 当前选中的sprint outline id
    private int sprintOutlineId;

    public final int getFilterId() {
        return filterId;
    }

    public final int getOutlineId() {
        return outlineId;
    }

    public final int getSprintFilterId() {
        return sprintFilterId;
    }

    public final int getSprintOutlineId() {
        return sprintOutlineId;
    }

    public final void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public final void setOutlineId(int outlineId) {
        this.outlineId = outlineId;
    }

    public final void setSprintFilterId(int sprintFilterId) {
        this.sprintFilterId = sprintFilterId;
    }

    public final void setSprintOutlineId(int sprintOutlineId) {
        this.sprintOutlineId = sprintOutlineId;
    }
}
