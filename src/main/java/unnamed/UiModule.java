package unnamed;

/**
 * Entry point of the shared UI module. The app sets its delegate at start (UniApplication.initSingletons).
 */
public final class UiModule {

    public static UiModule instance;

    /**
     * Set once the delegate has been given, so a second start keeps the first one.
     */
    public static boolean initialized;

    public Delegate delegate;

    public static UiModule getInstance() {
        if (instance == null) {
            synchronized (UiModule.class) {
                if (instance == null) {
                    instance = new UiModule();
                }
            }
        }
        return instance;
    }

    /**
     * What the app supplies to this module.
     */
    public interface Delegate {
    }
}
