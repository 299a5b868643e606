package unnamed;

import android.graphics.Typeface;

public final class FontApplyRunnable implements Runnable {
	public final FontRequestHolder owner;
	public final Typeface typeface;

	@Override
	public final void run() {
		// The holder must be a FontLoader2.FontResultReceiver, or the cast throws; a null
		// callback means the loaded typeface is dropped.
		FontRequestHolder holder = this.owner;
		Typeface typeface = this.typeface;
		FontResources.FontLoadCallback callback = ((FontLoader2.FontResultReceiver) holder).callback;
		if (callback != null) {
			callback.onFontLoaded(typeface);
		}
	}

	public FontApplyRunnable(FontRequestHolder holder, Typeface typeface) {
		this.owner = holder;
		this.typeface = typeface;
	}
}
