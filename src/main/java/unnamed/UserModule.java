package unnamed;

/**
 * Entry point of the user module. The app sets its delegate at start (UniApplication.initSingletons).
 */
public final class UserModule {

    public static UserModule instance;

    public Delegate delegate;

    public static UserModule getInstance() {
        if (instance == null) {
            synchronized (UserModule.class) {
                if (instance == null) {
                    instance = new UserModule();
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
