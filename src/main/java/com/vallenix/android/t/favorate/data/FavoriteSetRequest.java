package com.vallenix.android.t.favorate.data;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of PutFavoriteSetApi: the favorite sets a question or material (type and id, as
 * Favorite has them) is to be in, for the teacher's phase and subject. An empty list takes it out
 * of every set.
 */
public class FavoriteSetRequest extends BaseData {
    private int phaseId;
    private int subjectId;
    private int type;
    private int id;
    private List<Integer> favoriteSetIds;

    public FavoriteSetRequest(int phaseId, int subjectId, int type, int id, List<Integer> favoriteSetIds) {
        this.phaseId = phaseId;
        this.subjectId = subjectId;
        this.type = type;
        this.id = id;
        this.favoriteSetIds = favoriteSetIds == null ? new ArrayList<Integer>() : new ArrayList<>(favoriteSetIds);
    }

    public int getPhaseId() {
        return phaseId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public List<Integer> getFavoriteSetIds() {
        return favoriteSetIds;
    }
}
