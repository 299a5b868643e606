package unnamed;

/**
 * Reading settings of the question views: the text sizes in sp, and the
 * layout version new layout styles start from (-1: nothing laid out yet, so the first layout is
 * always done).
 */
public final class PreferenceConfig {

    public static PreferenceConfig instance;

    public float fontSize = 16f;

    /**
     * The text size in sp of the solution sections, that of the question text.
     */
    public int textSizeLevel = (int) fontSize;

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
