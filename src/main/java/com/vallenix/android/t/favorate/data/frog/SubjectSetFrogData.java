package com.vallenix.android.t.favorate.data.frog;

import com.vallenix.android.t.data.frog.UniFrogData;

/**
 * Analytics payload carrying the subject id and a single set id as extras next to the given path
 * segments.
 */
public class SubjectSetFrogData extends UniFrogData {
    public SubjectSetFrogData(int subjectId, int setId, String... paths) {
        super(paths);
        extra("subjectId", subjectId);
        extra("setId", setId);
    }
}
