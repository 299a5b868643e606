/*
 * Report frog data. A homeworkId of -1 leaves out the "homeworkId" key, while questionType and the
 * current teacher's subject id from UserSession are always added.
 */
package com.vallenix.android.t.data.frog;

import unnamed.UserSession;

public class HomeworkReportFrogData extends UniFrogData {
    public HomeworkReportFrogData(int homeworkId, int type, String... pages) {
        super(pages);
        if (homeworkId != -1) {
            extra("homeworkId", homeworkId);
        }
        extra("questionType", type);
        extra("subject", UserSession.getInstance().getTeacherInfo().getSubject().getId());
    }
}
