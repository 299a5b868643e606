package unnamed;

/**
 * Device-wide preferences: the common table of the preference database, shared by all users.
 * The installed version, the push device key and the chosen host set ("host.set.name") live here.
 */
public final class AppPrefs extends BasePrefStore {

    public static AppPrefs instance;

    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    public static PrefTable getPreferences() {
        return (PrefTable) FbPrefDatabase.getInstance().getTable("table_pref_common", PrefTable.class);
    }
}
