/*
 * Link listener that opens the first clicked link in the fragment's host activity through
 * ActivityUtils.loadCachedHtml.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.CodeLoginFragment;
import com.vallenix.android.t.util.ActivityUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PortalActivityCallback implements HtmlLinks.LinkListener {
    public final CodeLoginFragment activity;

    public PortalActivityCallback(CodeLoginFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onLinksClicked(@Nullable List list) {
        // Only the first entry is read, and it must be a String; any further entries are ignored.
        ActivityUtils.loadCachedHtml(this.activity.requireYtkActivity(),
                (String) list.get(0));
    }
}
