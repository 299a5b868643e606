package unnamed;

/**
 * Settings of the share module (YtkShareAgent). provider is what the app registers to have share
 * clicks logged; until one is set, YtkShareAgent logs none.
 */
public final class ShareSettings {
    private static final ShareSettings INSTANCE = new ShareSettings();

    public Object provider;

    private ShareSettings() {
    }

    public static ShareSettings getInstance() {
        return INSTANCE;
    }
}
