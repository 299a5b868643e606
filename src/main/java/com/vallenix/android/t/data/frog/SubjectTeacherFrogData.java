/*
 * Frog data that adds the subject id, and stores the teacher's user id under "teacherId".
 */
package com.vallenix.android.t.data.frog;

public class SubjectTeacherFrogData extends UniFrogData {

    public SubjectTeacherFrogData(int subjectId, int teacherUserId, String... pages) {
        super(pages);
        extra("subjectId", subjectId);
        extra("teacherId", teacherUserId);
    }
}
