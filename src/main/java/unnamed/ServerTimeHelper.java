package unnamed;

/**
 * The server's clock as the Date headers of its responses give it, kept as an offset from the
 * local clock so that it runs on between responses.
 */
public final class ServerTimeHelper {

    private static volatile ServerTimeHelper instance;

    /**
     * Server time minus local time, in ms; 0 until a response brings the server time.
     */
    private volatile long offset;

    public static ServerTimeHelper getInstance() {
        if (instance == null) {
            synchronized (ServerTimeHelper.class) {
                if (instance == null) {
                    instance = new ServerTimeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * serverTime in ms since the epoch; 0 (no Date header) means unknown, and the local clock is
     * used again.
     */
    public void setServerTime(long serverTime) {
        offset = serverTime > 0 ? serverTime - System.currentTimeMillis() : 0L;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * The server's current time in ms since the epoch.
     */
    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    public long getCurrentTime() {
        return getServerTime();
    }
}
