package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.t.UniApplication;

/**
 * Posts the UBB views' events ("blank.bound.available", "highlight.ubbview" ...) as local
 * broadcasts (the values in the "args" bundle), which the solution pages listen to through their
 * broadcast filters.
 */
public final class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * The action with the extras (which may be null).
     */
    public void post(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            // Receivers read the values from the "args" bundle.
            intent.putExtra("args", extras);
        }
        LocalBroadcast.getInstance(UniApplication.getInstance()).sendBroadcast(intent);
    }
}
