package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * Starts the screens that UrlRouter's handlers pick from any context: outside an activity (a
 * receiver, a service, a push callback) the intent gets a new task.
 */
public final class RouteContext implements IntentHandler {
    @NotNull
    public final Context context;

    public RouteContext(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public void handleIntent(@NotNull Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
