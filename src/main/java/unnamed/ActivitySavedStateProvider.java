/*
 * Saved-state provider that calls A() on the held activity whenever state is saved and returns a
 * fresh Bundle that nothing writes into.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

public final class ActivitySavedStateProvider implements SavedStateRegistry.SavedStateProvider {
	public final AppCompatActivity activity;

	public ActivitySavedStateProvider(AppCompatActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final Bundle saveState() {
		Bundle bundle = new Bundle();
		this.activity.A();
		return bundle;
	}
}
