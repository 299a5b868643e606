/*
 * Adapts a YtkActivity to IShareContext so share code can reach the activity through getActivity
 * and drive the LoadingDialog fragment through the activity's pageDelegate.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.solar.share.shareInterface.IShareContext;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;

public final class ActivityShareContext implements IShareContext {
    /**
     * Set once in the constructor, so getActivity hands share code this same activity instance for
     * the object's whole life.
     */
    @NotNull
    public final YtkActivity activity;

    @Override
    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public final void dismissLoading() {
        this.activity.pageDelegate.showFragment(LoadingDialog.class);
    }

    @Override
    public final void showLoading() {
        this.activity.pageDelegate.getOrAddFragment(LoadingDialog.class);
    }

    public ActivityShareContext(@NotNull YtkActivity ytkActivity) {
        this.activity = ytkActivity;
    }
}
