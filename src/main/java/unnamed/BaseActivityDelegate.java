package unnamed;

import com.vallenix.android.t.activity.base.BaseActivity;

/**
 * The page delegate of the app's own activities (BaseActivity and its subclasses).
 */
public class BaseActivityDelegate extends PageDelegate<BaseActivity> {

    public BaseActivityDelegate(BaseActivity activity) {
        super(activity);
    }
}
