/*
 * Read-only counts for a group: how many homework items it holds and how many members it has.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

public class GroupMeta extends BaseData {
    private int totalHomeworkCount;
    private int totalMemberCount;
    
    public int getTotalHomeworkCount() {
        return totalHomeworkCount;
    }
    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
