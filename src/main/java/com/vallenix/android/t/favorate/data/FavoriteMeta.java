package com.vallenix.android.t.favorate.data;

import com.zensazo.android.common.data.BaseData;

/**
 * Mutable record of one set id and a long update time, with plain getters and setters that keep
 * any value, zero included.
 */
public class FavoriteMeta extends BaseData {

    private int setId;
    private long updatedTime;

    public int getSetId() {
        return setId;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

}
