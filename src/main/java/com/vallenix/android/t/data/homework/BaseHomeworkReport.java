/*
 * Shared header for homework reports. It carries the title, homework and group ids, publish time,
 * type, and how many students finished out of the total. PickHomeworkReport and
 * IndividualHomeworkReport extend it with their own per-chapter detail.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public abstract class BaseHomeworkReport extends BaseData {

    // 作业标题
    private String title;

    // 作业ID
    private int homeworkId;

    // 班级id
    private int groupId;

    // 发布时间
    private long publishTime;

    // 作业类型
    private int type;

    // 完成该作业的学生人数
    private int accomplishStudentCount;

    // 该作业的学生总数
    private int totalStudentCount;

    /**
     * Read with getTotalStudentCount to get a completion ratio; this class stores both counts but
     * does not compute the ratio.
     */
    public int getAccomplishStudentCount() {
        return accomplishStudentCount;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public int getType() {
        return type;
    }
}
