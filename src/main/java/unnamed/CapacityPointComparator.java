/*
 * Orders capacity group points by timestamp, newest first: a point stamped 200 sorts before one
 * stamped 100, and equal stamps compare as 0.
 */
package unnamed;

import com.vallenix.android.t.data.CapacityGroupCurve;

import java.util.Comparator;

public final class CapacityPointComparator implements Comparator<CapacityGroupCurve.GroupPoint> {
    @Override
    public final int compare(CapacityGroupCurve.GroupPoint lhs, CapacityGroupCurve.GroupPoint rhs) {
        long rt = rhs.getTimeStamp();
        long lt = lhs.getTimeStamp();
        return rt < lt ? -1 : (rt > lt ? 1 : 0);
    }
}
