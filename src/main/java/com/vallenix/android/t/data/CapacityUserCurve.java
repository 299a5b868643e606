/*
 * Describes one user's capacity over time as a list of points, each with a single capacity value,
 * a date string and a long timestamp. Unlike CapacityGroupCurve, it has no average or maximum.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class CapacityUserCurve extends BaseData {

    private List<UserPoint> userPoints;
    
    public List<UserPoint> getUserPoints() {
        return userPoints;
    }
    
    public static class UserPoint extends BaseData {
        private double capacity;
        private String date;
        private long timeStamp;
        
        public double getCapacity() {
            return capacity;
        }
        public String getDate() {
            return date;
        }
        public long getTimeStamp() {
            return timeStamp;
        }
    }
}
