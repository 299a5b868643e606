/*
 * Group homework frog data that adds the sort mode under "sortBy", after the group and homework
 * ids are already set.
 */
package com.vallenix.android.t.data.frog;

public class HomeworkCompletionSortFrogData extends GroupHomeworkFrogData {
    public HomeworkCompletionSortFrogData(int mode, int groupId, int homeworkId, String... pages) {
        super(groupId, homeworkId, pages);
        extra("sortBy", mode);
    }
}
