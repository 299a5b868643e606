package unnamed;

/**
 * Reading settings of the question views: the text size level and its font size in sp, and the
 * layout version new layout styles start from (-1: nothing laid out yet, so the first layout is
 * always done).
 */
public final class PreferenceConfig {

    public static PreferenceConfig instance;

    /**
     * 0 small, 1 normal, 2 large.
     */
    public int textSizeLevel = 1;

    public float fontSize = 16f;

    public int defaultTotal = -1;

    public int popupTotal = -1;

    public static PreferenceConfig getInstance() {
        if (instance == null) {
            synchronized (PreferenceConfig.class) {
                if (instance == null) {
                    instance = new PreferenceConfig();
                }
            }
        }
        return instance;
    }
}
