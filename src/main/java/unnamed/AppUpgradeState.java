package unnamed;

/**
 * Whether the installed version came over an earlier install. UniApplication records it when a
 * new version code is first seen; it is kept in the common prefs as "version.from.upgrade".
 */
public final class AppUpgradeState {

    public static AppUpgradeState instance;

    public static AppUpgradeState getInstance() {
        if (instance == null) {
            synchronized (AppUpgradeState.class) {
                if (instance == null) {
                    instance = new AppUpgradeState();
                }
            }
        }
        return instance;
    }

    /**
     * True until a fresh install has been recorded.
     */
    public boolean isUpgraded() {
        return AppPrefs.getPreferences().getBoolean("version.from.upgrade", true);
    }

    public void setUpgraded(boolean upgraded) {
        PrefTable prefs = AppPrefs.getPreferences();
        prefs.ensureEditor();
        prefs.editor.putBoolean("version.from.upgrade", upgraded);
        prefs.editor.commit();
    }
}
