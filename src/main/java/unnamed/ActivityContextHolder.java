/*
 * Navigable adapter over an activity that is held only weakly, so the holder never keeps the
 * activity alive.
 */
package unnamed;

import android.app.Activity;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityContextHolder implements Navigable {

    @NotNull
    public final WeakReference<Activity> activityRef;

    @NotNull
    public final StreamEncoder defaultState;

    public ActivityContextHolder(@Nullable Activity activity) {
        activityRef = new WeakReference<>(activity);
        defaultState = new StreamEncoder();
    }

    @Override
    @NotNull
    public final StreamEncoder getPageTracker() {
        // Falls back to defaultState when the activity has been collected, is not a YtkActivity,
        // or has a null statisticsHolder.
        Activity activity = activityRef.get();
        YtkActivity ytkActivity = activity instanceof YtkActivity ? (YtkActivity) activity : null;
        StreamEncoder tracker = ytkActivity != null ? ytkActivity.statisticsHolder : null;
        return tracker == null ? defaultState : tracker;
    }

    @Override
    public final boolean isFinishing() {
        Activity activity = activityRef.get();
        // A collected activity counts as finishing, as does a destroyed one.
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Fragment types are neither stored nor tracked by this holder.
     */
    @Override
    public final void addFragmentType(@Nullable Class<? extends ApiTask> fragmentType) {
    }

    @Override
    public final void removeFragmentType(@Nullable Class<? extends ApiTask> fragmentType) {
    }

}
