/*
 * Handles the result of the student recent-homework request by storing the list in the
 * prefetcher's report data and telling the prefetcher it has loaded.
 */
package unnamed;

import java.util.List;

public final class RecentHomeworkCallback extends StudentRecentHomeworkApi {

    public final ReportDataPrefetcher owner;
    public final int[] ids;


    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        this.owner.getReportData().setRecentHomeworkList(list);
        ReportDataPrefetcher owner = this.owner;
        // Looks up the item for the first id, so ids must hold at least one element.
        ReportDataPrefetcher.notifyLoaded(owner, owner.findItem(this.ids[0]), 3);
    }

    public RecentHomeworkCallback(ReportDataPrefetcher owner, int guestUserId, int id2, int kePrefix, int[] ids) {
        // The fourth argument passed up is always 0.
        super(guestUserId, id2, kePrefix, 0L);
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResourceGone() {
    }


}
