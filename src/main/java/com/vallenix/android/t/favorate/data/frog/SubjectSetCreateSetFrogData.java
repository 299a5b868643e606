package com.vallenix.android.t.favorate.data.frog;

import com.vallenix.android.t.data.frog.UniFrogData;

/**
 * Analytics payload for creating a set, recording the subject id and a createdFrom code as extras.
 */
public class SubjectSetCreateSetFrogData extends UniFrogData {
    /**
     * Codes for createdFrom; the constructor accepts any int without checking it.
     */
    public static final int CREATED_FROM_FAVORITE_SET_LIST = 0;
    public static final int CREATED_FROM_SELECT_FAVORITE_SET = 1;

    public SubjectSetCreateSetFrogData(int subjectId, int createdFrom, String... paths) {
        super(paths);
        extra("subjectId", subjectId);
        extra("createdFrom", createdFrom);
    }
}
