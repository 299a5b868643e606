/*
 * Homework report that adds, on top of the shared header, a list of per-chapter entries. Each
 * entry holds a name and a map from integer keys to integer values.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualHomeworkReport extends BaseHomeworkReport {

    public static class IndividualChapterReport extends BaseData {
        //小节的名称
        private String name;

        //小节能力
        private Map<Integer, Integer> capacityMap = new HashMap<Integer, Integer>();

        /**
         * Returns the same map object the entry holds, so changes made by a caller show up in this
         * report. The map starts as an empty HashMap when the entry is constructed.
         */
        public Map<Integer, Integer> getCapacityMap() {
            return capacityMap;
        }

        public String getName() {
            return name;
        }
    }

    private List<IndividualChapterReport> chapterReports;

    public List<IndividualChapterReport> getChapterReports() {
        return chapterReports;
    }
}
