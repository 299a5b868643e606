/*
 * Frog data that adds the subject id, and stores the question index under the "questionId" key.
 */
package com.vallenix.android.t.data.frog;

public class SubjectQuestionFrogData extends UniFrogData {
    public SubjectQuestionFrogData(int subjectId, int questionIndex, String... pages) {
        super(pages);
        extra("subjectId", subjectId);
        extra("questionId", questionIndex);
    }
}
