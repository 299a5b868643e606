package unnamed;

/**
 * Entry point of the WeChat module; its app config is in WeChatConfig. The app sets its delegate at start (UniApplication.initSingletons).
 */
public final class WeChatModule {

    public static WeChatModule instance;

    /**
     * Set once the delegate has been given, so a second start keeps the first one.
     */
    public static boolean initialized;

    public Delegate delegate;

    public static WeChatModule getInstance() {
        if (instance == null) {
            synchronized (WeChatModule.class) {
                if (instance == null) {
                    instance = new WeChatModule();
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
