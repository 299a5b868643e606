/*
 * A clickable text span that forwards its click to the login fragment's agreements icon. Tapping
 * the linked text therefore behaves as if the user had tapped that icon directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.t.activity.portal.PasswordLoginFragment;

public final class ActivityButtonClickListener extends HtmlLinks.ThemeTextSpan {
    public final PasswordLoginFragment fragment;

    public ActivityButtonClickListener(PasswordLoginFragment passwordLoginFragment, Context context) {
        super(context);
        this.fragment = passwordLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        PasswordLoginFragment.getAgreementsIcon(this.fragment).performClick();
    }
}
