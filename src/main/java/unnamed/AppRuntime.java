package unnamed;

/**
 * Read access to the app's environment for the shared modules.
 */
public final class AppRuntime {

    public static AppRuntime instance;

    public static AppRuntime getInstance() {
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }

    /**
     * The environment the app registered with ServiceLocator at start.
     */
    public final ServiceLocator.Provider getConfig() {
        return ServiceLocator.getInstance().provider;
    }
}
