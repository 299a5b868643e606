/*
 * Holds one homework as the server sends it, with its group, its Meta counts and its HomeworkScope
 * as nested objects. Through DateSections.TimedItem a date list can place it: the item id is the
 * homework id, the time is its publish time, and isFuture marks the scheduled ones. Title, type,
 * status, questionCount and scope have setters; the ids, times, endStatus and Meta are read-only
 * here.
 */
package com.vallenix.android.t.data;

import com.vallenix.android.t.data.homework.HomeworkScope;

import com.zensazo.android.common.data.BaseData;

import unnamed.DateSections;

/**
 * A homework (or exercise, type 1) sent to a group. status 0 means it is scheduled and not yet
 * published; endStatus tells how it closes (1 closing, 2 closing soon, 3 ended, 4 ended and read).
 */
public class Homework extends BaseData implements DateSections.TimedItem {

    /**
     * isFuture tests status against this constant, so only status 0 counts as future.
     */
    public static final int STATUS_SCHEDULED = 0;

    private int id;
    private String title;
    private int type;
    private int status;
    private int endStatus;
    private long publishTime;
    private long closedTime;
    private int questionCount;
    private Group group;
    private Meta meta;
    private HomeworkScope homeworkScope;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEndStatus() {
        return endStatus;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getClosedTime() {
        return closedTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public Group getGroup() {
        return group;
    }

    public HomeworkScope getHomeworkScope() {
        return homeworkScope;
    }

    public void setHomeworkScope(HomeworkScope homeworkScope) {
        this.homeworkScope = homeworkScope;
    }

    public Meta getMeta() {
        return meta;
    }

    @Override
    public long getItemId() {
        // The int id widened to long serves as the item id for date sections.
        return id;
    }

    @Override
    public long getTime() {
        // Date sections place a homework by its publish time, for published and scheduled ones
        // alike.
        return publishTime;
    }

    /**
     * A scheduled homework is listed under its coming publish time.
     */
    @Override
    public boolean isFuture() {
        return status == STATUS_SCHEDULED;
    }

    /**
     * Counts the server keeps for a published homework.
     */
    public static class Meta extends BaseData {
        private int finishedStudentCount;
        private int totalStudentCount;
        private int uncommentedCount;
        /**
         * Meta has only getters, so code outside it cannot change these counts.
         */
        private double correctRate;

        public int getFinishedStudentCount() {
            return finishedStudentCount;
        }

        public int getTotalStudentCount() {
            return totalStudentCount;
        }

        public int getUncommentedCount() {
            return uncommentedCount;
        }

        public double getCorrectRate() {
            return correctRate;
        }
    }
}
