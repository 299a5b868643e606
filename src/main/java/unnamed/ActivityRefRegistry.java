/*
 * Keeps a lazily created shared list of weak activity references and prunes entries whose activity
 * is gone or stopped.
 */
package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityRefRegistry {

    public static ActivityRefRegistry instance;

    /**
     * Creates the shared instance on first use, checking again inside the class lock before
     * building it.
     */
    public static ActivityRefRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRefRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRefRegistry(0);
                }
            }
        }
        return instance;
    }

    public final ArrayList<WeakReference<YtkActivity>> activities;

    /**
     * Every variant value gets an empty list; the argument changes nothing else.
     */
    public ActivityRefRegistry(int variant) {
        if (variant != 1) {
            activities = new ArrayList<>();
            return;
        }
        activities = new ArrayList<>();
    }

    public final void removeInactive() {
        for (int index = 0; index < activities.size(); index++) {
            WeakReference<YtkActivity> ref = activities.get(index);
            if (ref == null) {
                activities.remove(index);
                // Steps back after a removal so the element shifted into this index is still
                // checked; e.g. removing index 2 moves old index 3 down to 2.
                index--;
            } else {
                YtkActivity activity = ref.get();
                if (activity == null) {
                    activities.remove(index);
                    index--;
                } else {
                    if (activity.stopped) {
                        activities.remove(index);
                        index--;
                    }
                }
            }
        }
    }
}
