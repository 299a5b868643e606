package unnamed;

/**
 * Apetex's decoder session for the process: made once, before the first formula batch is
 * rendered (DecodeAllTask), and kept for the life of the app.
 */
public final class DecodeManager {
    public static volatile DecodeManager instance;
}
