package com.vallenix.android.t.favorate.data.frog;

import com.vallenix.android.t.data.frog.UniFrogData;

import java.util.List;

import unnamed.CommonUtils4;

/**
 * Analytics payload for the set list, holding the subject id and the checked set ids joined into
 * one string extra.
 */
public class SubjectSetListFrogData extends UniFrogData {
    public SubjectSetListFrogData(int subjectId, List<Integer> checkedSetIds, String... paths) {
        super(paths);
        extra("subjectId", subjectId);
        extra("setIds", CommonUtils4.join(checkedSetIds, null, null));
    }
}
