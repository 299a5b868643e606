/*
 * Holds one bundle of capacity data: a group curve, a per-user curve, two separate Keypoint lists
 * and a list of recent homework entries. Each setter stores the reference it is given and each
 * getter returns that same reference, so changes made to a returned list show up here. Any field
 * that is never assigned reads as null.
 */
package com.vallenix.android.t.data;

import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class CapacityCollection extends BaseData {
    private CapacityGroupCurve capacityGroupCurve;
    private CapacityUserCurve capacityUserCurve;
    /**
     * Course book keypoints are kept apart from the quiz keypoints below, even though both lists
     * hold the same Keypoint type.
     */
    private List<Keypoint> courseBookKeypointList;
    private List<Keypoint> quizkeypointList;

    private List<SHRWithHomeworkMeta> recentHomeworkList;

    public CapacityGroupCurve getCapacityGroupCurve() {
        return capacityGroupCurve;
    }

    public CapacityUserCurve getCapacityUserCurve() {
        return capacityUserCurve;
    }

    public List<Keypoint> getCourseBookKeypointList() {
        return courseBookKeypointList;
    }

    public List<Keypoint> getQuizkeypointList() {
        return quizkeypointList;
    }

    public List<SHRWithHomeworkMeta> getRecentHomeworkList() {
        return recentHomeworkList;
    }

    public void setCapacityGroupCurve(CapacityGroupCurve capacityGroupCurve) {
        this.capacityGroupCurve = capacityGroupCurve;
    }

    public void setCapacityUserCurve(CapacityUserCurve capacityUserCurve) {
        this.capacityUserCurve = capacityUserCurve;
    }

    public void setCourseBookKeypointList(List<Keypoint> courseBookKeypointList) {
        this.courseBookKeypointList = courseBookKeypointList;
    }

    public void setQuizkeypointList(List<Keypoint> quizkeypointList) {
        this.quizkeypointList = quizkeypointList;
    }

    public void setRecentHomeworkList(List<SHRWithHomeworkMeta> recentHomeworkList) {
        this.recentHomeworkList = recentHomeworkList;
    }
}
