package unnamed;

/**
 * Holds what the app hands the shared code at start: its environment (provider) and the
 * callback the crash handling goes through. Each is set once; the flags record that.
 */
public final class ServiceLocator {

    public static ServiceLocator instance;
    public static boolean providerSet;
    public static boolean callbackSet;

    public Provider provider;
    public Callback callback;

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    /**
     * The app's environment.
     */
    public interface Provider {
    }

    /**
     * The app's side of crash handling.
     */
    public interface Callback {
    }
}
