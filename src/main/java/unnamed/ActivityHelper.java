/*
 * Concrete delegate that hands its BaseActivity straight to BaseActivityDelegate and adds nothing
 * of its own.
 */
package unnamed;

import com.vallenix.android.t.activity.base.BaseActivity;

public final class ActivityHelper extends BaseActivityDelegate {

    public ActivityHelper(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
