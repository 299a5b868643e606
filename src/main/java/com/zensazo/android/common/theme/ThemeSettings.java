package com.zensazo.android.common.theme;

/**
 * The theme side the app configures at start: its provider, set once, and the mode pages follow.
 */
public final class ThemeSettings {

    public static ThemeSettings instance;

    /**
     * Set once the provider has been given.
     */
    public static boolean initialized;

    public Provider provider;

    public ThemeMode themeMode = ThemeMode.DAY;

    public static ThemeSettings getInstance() {
        if (instance == null) {
            synchronized (ThemeSettings.class) {
                if (instance == null) {
                    instance = new ThemeSettings();
                }
            }
        }
        return instance;
    }

    public enum ThemeMode {
        DAY, NIGHT
    }

    /**
     * What the app supplies to theming.
     */
    public interface Provider {
    }
}
