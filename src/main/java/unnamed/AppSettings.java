package unnamed;

/**
 * Small app-wide settings kept in the common prefs: how often the app was left from home, and
 * whether the settings tab shows its tip.
 */
public final class AppSettings {

    public static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure the settings are set up before the theme reads them.
     */
    public static void init() {
        getInstance();
    }

    /**
     * The common prefs table these settings (and the chosen window theme) live in.
     */
    public static PrefTable getPreferences() {
        return AppPrefs.getPreferences();
    }

    public final int getExitCount() {
        return AppPrefs.getPreferences().getInt("exit.count", 0);
    }

    public final void setExitCount(int count) {
        PrefTableHelper.putInt(AppPrefs.getPreferences(), "exit.count", count);
    }

    public final boolean hasSettingTip() {
        return AppPrefs.getPreferences().getBoolean("has.setting.tip", false);
    }

    public final void setHasSettingTip(boolean hasTip) {
        PrefTable prefs = AppPrefs.getPreferences();
        prefs.ensureEditor();
        prefs.editor.putBoolean("has.setting.tip", hasTip);
        prefs.editor.commit();
    }
}
