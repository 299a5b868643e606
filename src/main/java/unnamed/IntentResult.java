package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * A dialog's result broadcast (DIALOG_BUTTON_CLICKED, DIALOG_CANCELED): which dialog class sent
 * it, the hash of the page that showed it, and the dialog's arguments ("args").
 */
public class IntentResult {
    public final Intent intent;

    public IntentResult(Intent intent) {
        this.intent = intent;
    }

    /**
     * True when the broadcast comes from a dialog of this class shown by this handler (the page
     * whose hash the dialog carries).
     */
    public final boolean matches(Object handler, Class<?> dialogClass) {
        return dialogClass.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                && handler != null && handler.hashCode() == intent.getIntExtra("broadcast_handler_hash", 0);
    }

    public final boolean isFrom(Object handler, Class<?> dialogClass) {
        return matches(handler, dialogClass);
    }

    public final boolean isRequestFor(Object handler, Class<?> dialogClass) {
        return matches(handler, dialogClass);
    }

    /** The dialog's arguments; empty when the broadcast carries none. */
    public final Bundle getArgs() {
        Bundle args = intent.getBundleExtra("args");
        return args != null ? args : new Bundle();
    }

    public final Bundle getExtras() {
        return getArgs();
    }

    public final Bundle getArguments() {
        return getArgs();
    }
}
