package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * The page delegate that activities get while PageDelegateConfig names a creator.
 */
public class CustomPageDelegate<T extends YtkActivity> extends PageDelegate<T> {

    public CustomPageDelegate(T activity) {
        super(activity);
    }
}
