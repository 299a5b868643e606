package unnamed;

/**
 * Entry point of the image module. The app sets its delegate at start (UniApplication.initSingletons).
 */
public final class ImageModule {

    public static ImageModule instance;

    /**
     * Set once the delegate has been given, so a second start keeps the first one.
     */
    public static boolean initialized;

    public Delegate delegate;

    public static ImageModule getInstance() {
        if (instance == null) {
            synchronized (ImageModule.class) {
                if (instance == null) {
                    instance = new ImageModule();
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
