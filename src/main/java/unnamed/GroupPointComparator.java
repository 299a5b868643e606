package unnamed;

import com.vallenix.android.t.data.CapacityGroupCurve;

import java.util.Comparator;

/**
 * Newest week first, as the capacity curve lays its columns out from the right.
 */
public final class GroupPointComparator implements Comparator<CapacityGroupCurve.GroupPoint> {
    @Override
    public int compare(CapacityGroupCurve.GroupPoint a, CapacityGroupCurve.GroupPoint b) {
        return Long.compare(b.getTimeStamp(), a.getTimeStamp());
    }
}
