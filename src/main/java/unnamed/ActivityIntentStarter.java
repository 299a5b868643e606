/*
 * Starts each received intent as an activity through the wrapped activity, so callers that only
 * know the IntentHandler interface can launch screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public final class ActivityIntentStarter implements IntentHandler {
    @NotNull
    public final Activity activity;

    @Override
    public void handleIntent(@NotNull Intent intent) {
        // A negative request code asks for no result, so onActivityResult is not called for these
        // launches.
        this.activity.startActivityForResult(intent, -1);
    }

    public ActivityIntentStarter(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }
}
