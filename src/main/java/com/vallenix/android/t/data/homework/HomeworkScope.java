package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

/**
 * Where a homework's questions come from: the teacher's phase and subject, and the outline and
 * filter (textbook version, exam outline) they were picked under (0 for none).
 */
public class HomeworkScope extends BaseData {
    private int phaseId;
    private int subjectId;
    private int outlineId;
    private int filterId;

    public HomeworkScope() {
    }

    public HomeworkScope(int phaseId, int subjectId, int outlineId, int filterId) {
        this.phaseId = phaseId;
        this.subjectId = subjectId;
        this.outlineId = outlineId;
        this.filterId = filterId;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(int outlineId) {
        this.outlineId = outlineId;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }
}
