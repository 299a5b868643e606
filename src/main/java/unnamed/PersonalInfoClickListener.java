/*
 * Opens the cancel-account page from ApiConfig in the held PersonalInfoActivity through
 * ActivityUtils.loadCachedHtml when clicked. requireNonNull throws a NullPointerException before
 * loading if the activity is null.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

import java.util.Objects;

public final class PersonalInfoClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;

    @Override
    public final void onClick(View view) {
        PersonalInfoActivity activity = this.activity;
        int unsetValue = PersonalInfoActivity.unsetValue;
        Objects.requireNonNull(activity);
        ActivityUtils.loadCachedHtml(activity, ApiConfig.getCancelAccountUrl());
    }

    public PersonalInfoClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
}
