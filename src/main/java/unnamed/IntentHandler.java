/*
 * Declares a single callback for objects that process a given Android Intent.
 */
package unnamed;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface IntentHandler {
    void handleIntent(@NotNull final Intent intent);
}
