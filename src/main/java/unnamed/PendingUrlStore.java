package unnamed;

/**
 * A link that arrived before the user could be routed (privacy agreement not yet accepted, or
 * not logged in). The screen that finishes that step opens it once and clears it.
 */
public final class PendingUrlStore {

    public static String url;

    private PendingUrlStore() {
    }
}
