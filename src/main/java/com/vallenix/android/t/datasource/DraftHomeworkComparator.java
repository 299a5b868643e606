/*
 * Orders draft homeworks newest first by create time.
 */
package com.vallenix.android.t.datasource;

import com.vallenix.android.t.data.DraftHomework;

import java.util.Comparator;

public final class DraftHomeworkComparator implements Comparator {
    public DraftHomeworkComparator() {
    }

    /**
     * Descending order: for create times 5 and 9, compare(5, 9) returns 1, which places the draft
     * with 9 first. Equal times give 0.
     */
    @Override
    public final int compare(Object o, Object o2) {
        DraftHomework draftHomework = (DraftHomework) o;
        DraftHomework draftHomework2 = (DraftHomework) o2;
        if (draftHomework2.getCreateTime() > draftHomework.getCreateTime()) {
            return 1;
        }
        return draftHomework2.getCreateTime() >= draftHomework.getCreateTime() ? 0 : -1;
    }
}
