package unnamed;

/**
 * Entry point of the question module. The app sets its delegate at start (UniApplication.initSingletons).
 */
public final class QuestionModule {

    public static QuestionModule instance;

    /**
     * Set once the delegate has been given, so a second start keeps the first one.
     */
    public static boolean initialized;

    public Delegate delegate;

    public static QuestionModule getInstance() {
        if (instance == null) {
            synchronized (QuestionModule.class) {
                if (instance == null) {
                    instance = new QuestionModule();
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
