/*
 * Describes a group's capacity over time as a list of points. Each point holds an average and a
 * maximum capacity, plus both a date string and a numeric timestamp. Only getters are defined, so
 * callers can read the fields but not change them.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class CapacityGroupCurve extends BaseData {
    private List<GroupPoint> groupPoints;

    public List<GroupPoint> getGroupPoints() {
        return groupPoints;
    }

    /**
     * Each point stores its time twice, as a date string and as a long timestamp, and the two are
     * read independently.
     */
    public static class GroupPoint extends BaseData {
        private double averageCapacity;
        private String date;
        private double maxCapacity;
        private long timeStamp;

        public double getAverageCapacity() {
            return averageCapacity;
        }

        public String getDate() {
            return date;
        }

        public double getMaxCapacity() {
            return maxCapacity;
        }

        public long getTimeStamp() {
            return timeStamp;
        }
    }
}
