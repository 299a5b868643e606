package com.vallenix.android.t.favorate.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.GroupCache;

/**
 * A named folder of favorites for one phase and subject. Id 0 is the default set.
 */
public class FavoriteSet extends BaseData {

    private int id;
    private String name;
    private int phaseId;
    private int subjectId;
    private long createdTime;
    private long updatedTime;

    /**
     * A new set for the current phase and subject; the server gives it its id.
     */
    public static FavoriteSet createEmptyFavoriteSet(String name) {
        FavoriteSet set = new FavoriteSet();
        set.name = name;
        set.phaseId = GroupCache.getPhaseId();
        set.subjectId = GroupCache.getSubjectId();
        return set;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
