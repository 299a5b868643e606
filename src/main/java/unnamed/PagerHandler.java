/*
 * Handles the two message codes its owning solution pager fragment chose. A load message refreshes
 * the question page currently shown in the child pager. A render message broadcasts a local
 * post.render intent whose arrayIndex extra comes from arg1. Both are ignored while the fragment
 * has a nonzero pendingScroll.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vallenix.android.t.activity.solution.BaseSolutionActivity;

public final class PagerHandler extends Handler {
    public final SolutionPagerFragment owner;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The codes are per-fragment values from a random number, with render equal to load plus
        // one.
        if (msg.what == owner.loadMessageWhat) {
            // Refreshes only when no scroll is pending, the adapter exists and the host's current
            // index is not -1.
            if (owner.pendingScroll == 0 && owner.pagerAdapter != null
                    && ((BaseSolutionActivity.SolutionCallback) owner.getSolutionHost()).getCurrentIndex() != -1) {
                QuestionFragment subFragment = (QuestionFragment) owner.pagerAdapter.findCurrentFragment(owner.childViewPager);
                if (subFragment != null) {
                    subFragment.refreshQuestion(true);
                }
            }
        } else if (msg.what == owner.renderMessageWhat && owner.pendingScroll == 0) {
            Intent intent = new Intent("post.render");
            intent.putExtra("arrayIndex", msg.arg1);
            LocalBroadcast.getInstance(owner.getActivity()).sendBroadcast(intent);
        }
    }

    public PagerHandler(SolutionPagerFragment owner) {
        super();
        this.owner = owner;
    }
}
