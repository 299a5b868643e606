/*
 * Base homework frog data that adds the homework id under "homeworkId" for the given pages.
 */
package com.vallenix.android.t.data.frog;

public class HomeworkFrogData extends UniFrogData {
    public HomeworkFrogData(int homeworkId, String... pages) {
        super(pages);
        extra("homeworkId", homeworkId);
    }
}
