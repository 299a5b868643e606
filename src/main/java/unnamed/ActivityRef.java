/*
 * Keeps a weak reference to a non-null YtkActivity, so holding this object does not keep the
 * activity alive. getActivity returns null once the activity is collected, and getPresenter then
 * throws NullPointerException.
 */
package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/*
    Holds a YtkActivity weakly.
*/
public final class ActivityRef {
    public abstract static class Base {}

    public WeakReference<YtkActivity> activityRef;

    public ActivityRef(@Nullable YtkActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity shouldn't be null");
        }
        this.activityRef = new WeakReference<>(activity);
    }

    public final YtkActivity getActivity() {
        return this.activityRef.get();
    }

    public final PageDelegate<?> getPresenter() {
        return getActivity().pageDelegate;
    }

}
