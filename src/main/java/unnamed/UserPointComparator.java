/*
 * Sorts capacity-curve user points by their timestamp, largest first, so a sorted list opens with
 * the latest point.
 */
package unnamed;

import com.vallenix.android.t.data.CapacityUserCurve;

import java.util.Comparator;

/**
 * Newest week first, in step with GroupPointComparator.
 */
public final class UserPointComparator implements Comparator<CapacityUserCurve.UserPoint> {
    @Override
    public int compare(CapacityUserCurve.UserPoint a, CapacityUserCurve.UserPoint b) {
        // Passing b before a reverses the natural order.
        return Long.compare(b.getTimeStamp(), a.getTimeStamp());
    }
}
