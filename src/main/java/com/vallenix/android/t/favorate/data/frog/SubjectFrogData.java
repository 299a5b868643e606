package com.vallenix.android.t.favorate.data.frog;

import com.vallenix.android.t.data.frog.UniFrogData;

/**
 * Analytics payload built from the given path segments, with the subject id added as an extra.
 */
public class SubjectFrogData extends UniFrogData {
    public SubjectFrogData(int subjectId, String... paths) {
        super(paths);
        extra("subjectId", subjectId);
    }
}
