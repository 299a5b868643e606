/*
 * Describes a student by nickname, optional remark, current and last-week capacity, avatar id and
 * a checked flag that can be toggled. getDisplayName prefers the remark text and falls back to the
 * nickname when the remark is missing or CommonUtils4.isEmpty reports its text as empty.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.CommonUtils4;

public class Student extends BaseData {
    public static final double INVALID_CAPACITY = -1;
    private String avatarId;
    private double capacity;
    private long createdTime;
    private boolean isChecked = false;
    private double lastWeekCapacity;
    private String nickname;
    private RemarkName remark;
    private int studentId;

    /**
     * The third argument is an int stored as the capacity and widened to double. Passing -1, for
     * example, sets capacity to INVALID_CAPACITY.
     */
    public Student(int studentId, String nickname, int i) {
        this.studentId = studentId;
        this.nickname = nickname;
        this.capacity = i;
    }

    public String getDisplayName() {
        // The null check on remark runs first, so getRemark is never called when there is no
        // remark.
        if (remark == null || CommonUtils4.isEmpty(remark.getRemark())) {
            return nickname;
        }
        return remark.getRemark();
    }

    public String getAvatarId() {
        return avatarId;
    }

    public double getCapacity() {
        return capacity;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public double getLastWeekCapacity() {
        return lastWeekCapacity;
    }

    public String getNickname() {
        return nickname;
    }

    public RemarkName getRemark() {
        return remark;
    }

    public int getStudentId() {
        return studentId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setLastWeekCapacity(double lastWeekCapacity) {
        this.lastWeekCapacity = lastWeekCapacity;
    }

    public void setRemark(RemarkName remark) {
        this.remark = remark;
    }
}
