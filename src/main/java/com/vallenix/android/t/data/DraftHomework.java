/*
 * A Homework variant for drafts. It reports its draft id as the item id and its creation time as
 * the time, and it always answers false to isFuture. It also carries the list of picked items,
 * stored and returned as the same reference.
 */
package com.vallenix.android.t.data;

import com.vallenix.android.t.data.homework.PickItem;

import java.util.List;

public class DraftHomework extends Homework {

    private long createTime;
    private long draftId;
    private List<PickItem> pickItemList;

    public long getCreateTime() {
        return createTime;
    }

    public long getDraftId() {
        return draftId;
    }

    @Override
    public long getItemId() {
        return draftId;
    }

    public List<PickItem> getPickItemList() {
        return pickItemList;
    }

    @Override
    public long getTime() {
        return createTime;
    }

    /**
     * A draft is never treated as future, whatever its createTime holds.
     */
    @Override
    public boolean isFuture() {
        return false;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public void setPickItemList(List<PickItem> pickItemList) {
        this.pickItemList = pickItemList;
    }
}
