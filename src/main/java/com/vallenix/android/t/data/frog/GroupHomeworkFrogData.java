/*
 * Homework frog data that adds groupId after the homeworkId already added by HomeworkFrogData.
 */
package com.vallenix.android.t.data.frog;

public class GroupHomeworkFrogData extends HomeworkFrogData {
    public GroupHomeworkFrogData(int groupId, int homeworkId, String... pages) {
        super(homeworkId, pages);
        this.extra("groupId", groupId);
    }
}
