/*
 * A share dialog for group information that offers share modes 1, 3 and 7 and labels target 7 as
 * copying the group number.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GroupInfoShareProvider extends ShareDialogFragment {

    @Override
    public final Set<Integer> getShareModes() {
        Set<Integer> set = new HashSet<Integer>();
        set.add(1);
        set.add(3);
        set.add(7);

        return set;
    }

    @Override
    public final String getShareTitle() {
        return getString(com.vallenix.android.teacher.R.string.homework_group_info_share);
    }

    @Override
    public final void updateShareTargets() {
        super.updateShareTargets();
        // Relabel the share target with id 7
        Iterator iterator = ShareTargets.TARGETS.iterator();
        ShareTargets.ShareTarget shareTarget;
        // The do-while stops at the first target with id 7. TARGETS is a static list, so the new
        // label carries over to every later user of that list.
        do {
            if (!iterator.hasNext()) {
                shareTarget = null;
                break;
            }
            shareTarget = (ShareTargets.ShareTarget) iterator.next();
        } while (shareTarget.id != 7);
        shareTarget.displayName = "复制群号";
    }
}
