package unnamed;

/**
 * The push module's log. Its info lines are a debug aid: SessionManager switches them off when it
 * activates a push channel; errors are always written.
 */
public final class PushLogger {
    public static boolean imageShow = true;

    private PushLogger() {
    }

    public static void info(String tag, String msg) {
        if (imageShow) {
            LogUtils2.info(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        LogUtils2.error(tag, msg, throwable);
    }
}
