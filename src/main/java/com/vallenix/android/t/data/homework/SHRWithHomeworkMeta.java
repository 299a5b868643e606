/*
 * Student homework report that also carries the homework's title, id, question count, publish time
 * and type, and implements DateSections.TimedItem. Through that interface, getItemId returns the
 * homework id, getTime returns the publish time, and isFuture always answers false.
 */
package com.vallenix.android.t.data.homework;

import unnamed.DateSections;

public class SHRWithHomeworkMeta extends SHomeworkReport implements DateSections.TimedItem {

    // 作业标题
    private String title;

    // 作业ID
    private int homeworkId;

    // 试题数量
    private int questionCount;

    // 发布时间
    private long publishTime;

    // 作业类型
    private int type;

    public int getHomeworkId() {
        return homeworkId;
    }

    @Override
    public long getItemId() {
        return homeworkId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    @Override
    public long getTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isFuture() {
        return false;
    }
}
