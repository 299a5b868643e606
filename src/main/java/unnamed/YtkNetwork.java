package unnamed;

/**
 * The app's network side, set up once: the environment chosen and the shared HTTP client built.
 */
public final class YtkNetwork {

    public static YtkNetwork instance;

    public volatile boolean initialized;

    public static YtkNetwork getInstance() {
        if (instance == null) {
            synchronized (YtkNetwork.class) {
                if (instance == null) {
                    instance = new YtkNetwork();
                }
            }
        }
        return instance;
    }

    public void initialize() {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (!initialized) {
                GlobalScheduler.getInstance().prepare();
                new ApiClient();
                initialized = true;
            }
        }
    }
}
