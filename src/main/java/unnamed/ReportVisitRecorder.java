/*
 * Lazily created, process-wide preference store whose user id comes from the current UserSession;
 * its visited keys start with the class simple name plus a fixed suffix.
 */
package unnamed;

public final class ReportVisitRecorder extends BasePrefStore {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ReportVisitRecorder instance = null;

    public static ReportVisitRecorder getInstance() {
        if (instance == null) {
            synchronized (ReportVisitRecorder.class) {
                if (instance == null) {
                    instance = new ReportVisitRecorder();
                }
            }
        }
        return instance;
    }

    public static final String visitedKeyPrefix = ReportVisitRecorder.class.getSimpleName() + ".homework.report.visited.";

    public final int getUserId() {
        return UserSession.getInstance().getUserId();
    }

}
