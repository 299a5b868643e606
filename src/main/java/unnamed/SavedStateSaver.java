/*
 * When the context becomes available, it calls i() on the activity's delegate, passes
 * "androidx:appcompat" to the saved-state registry's a(), and then calls l(), in that order.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public final class SavedStateSaver implements StateSaver {
    public final AppCompatActivity activity;

    @Override
    public final void onContextAvailable() {
        androidx.appcompat.app.c delegate = this.activity.A();
        delegate.i();
        this.activity.getSavedStateRegistry().a("androidx:appcompat");
        delegate.l();
    }

    public SavedStateSaver(AppCompatActivity activity) {
        this.activity = activity;
    }
}
