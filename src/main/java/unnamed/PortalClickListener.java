/*
 * A themed text span that forwards each tap as a click on the given CodeLoginFragment's agreements
 * icon, so tapping the text acts like tapping that icon.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.t.activity.portal.CodeLoginFragment;

public final class PortalClickListener extends HtmlLinks.ThemeTextSpan {
    public final CodeLoginFragment portal;

    public PortalClickListener(CodeLoginFragment portal, Context context) {
        super(context);
        this.portal = portal;
    }

    @Override
    public final void onClick(View widget) {
        CodeLoginFragment.getAgreementsIcon(portal).performClick();
    }
}
