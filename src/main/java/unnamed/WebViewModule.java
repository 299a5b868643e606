package unnamed;

/**
 * Entry point of the web view module. The app sets its delegate at start (UniApplication.initSingletons).
 */
public final class WebViewModule {

    public static WebViewModule instance;

    /**
     * Set once the delegate has been given, so a second start keeps the first one.
     */
    public static boolean initialized;

    public Delegate delegate;

    public static WebViewModule getInstance() {
        if (instance == null) {
            synchronized (WebViewModule.class) {
                if (instance == null) {
                    instance = new WebViewModule();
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
