/*
 * Link listener for the password login fragment that opens the first clicked link through
 * ActivityUtils.loadCachedHtml in the fragment's activity.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.PasswordLoginFragment;
import com.vallenix.android.t.util.ActivityUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class OpenFirstLinkListener implements HtmlLinks.LinkListener {
    public final PasswordLoginFragment fragment;

    public OpenFirstLinkListener(final PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLinksClicked(@Nullable final List list) {
        // The list must hold at least one element, and that element must be a String.
        ActivityUtils.loadCachedHtml(this.fragment.requireYtkActivity(), (String) list.get(0));
    }
}
