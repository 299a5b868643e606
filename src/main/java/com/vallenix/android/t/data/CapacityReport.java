/*
 * Carries one user's current and last-week capacity. The fields are public, so callers can read or
 * write them directly as well as through the getters.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

public class CapacityReport extends BaseData {
    public double capacity;
    public double lastWeekCapacity;
    public int userId;
    
    public double getCapacity() {
        return capacity;
    }

    public double getLastWeekCapacity() {
        return lastWeekCapacity;
    }

    public int getUserId() {
        return userId;
    }
}
