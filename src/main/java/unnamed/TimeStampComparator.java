/*
 * Raw Comparator that casts both arguments to CapacityUserCurve.UserPoint, so any other type
 * throws ClassCastException.
 */
package unnamed;

import com.vallenix.android.t.data.CapacityUserCurve;

import java.util.Comparator;

// Orders points by descending time stamp.
public final class TimeStampComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        CapacityUserCurve.UserPoint point = (CapacityUserCurve.UserPoint) first;
        long otherTimeStamp = ((CapacityUserCurve.UserPoint) second).getTimeStamp();
        long timeStamp = point.getTimeStamp();
        // Comparing the second point's time with the first's reverses the natural order: times 5
        // and 3 give -1, so 5 sorts first. Explicit comparisons avoid the overflow a subtraction
        // could cause.
        return otherTimeStamp < timeStamp ? -1 : otherTimeStamp > timeStamp ? 1 : 0;
    }
}
