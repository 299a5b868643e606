/*
 * API callback that fills the prefetcher's report when the request succeeds. It stores the curve
 * for the first requested id as the user curve. Only if the prefetcher already holds a group curve
 * does it also store that curve and mark the key for that id loaded with flag 4.
 */
package unnamed;

import com.vallenix.android.t.api.group.GetCapacityUserCurvesApi;
import com.vallenix.android.t.data.CapacityUserCurve;

import java.util.Map;

public final class CapacityCurveCallback extends GetCapacityUserCurvesApi {
    public final ReportDataPrefetcher owner;
    public final int[] ids;

    public CapacityCurveCallback(ReportDataPrefetcher prefetcher, int n, int[] array, int[] ids) {
        super(n, array);
        this.owner = prefetcher;
        this.ids = ids;
    }

    @Override
    public final void onSuccess(final Map<Integer, CapacityUserCurve> o) {
        final Map map = (Map) o;
        // Only ids[0] is read. A map without that key stores null, because Map.get returns null
        // for a missing key.
        this.owner.getReport().setCapacityUserCurve((CapacityUserCurve) map.get(this.ids[0]));
        // While groupCurve is still null, nothing is marked loaded on this path.
        if (this.owner.groupCurve != null) {
            this.owner.getReport().setCapacityGroupCurve(this.owner.groupCurve);
            ReportDataPrefetcher.markLoaded(this.owner, this.owner.getKey(this.ids[0]), 4);
        }
    }
}
