package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;

/**
 * The times a just-published homework starts (type 1) and closes (type 3), kept in the user's
 * prefs under "homework.event.<type>" so the next pages can tell when it opens and ends. A time of
 * 0 (now, no deadline) is not kept.
 */
public final class CalendarEvent {

    public final void registerEventObserver(int type, long time) {
        if (time <= 0) {
            return;
        }
        PrefTable prefs = UniPrefStore.getInstance().getUserPrefs();
        prefs.ensureEditor();
        PrefTable.PrefsEditor editor = prefs.editor;
        editor.putLong("homework.event." + type, time);
        editor.commit();
    }
}
