package unnamed;

/**
 * Base of the per-user stores kept in a database table of their own (FeedbackStore); each store
 * names its table through getPrefs().
 */
public abstract class BaseStore {

    public abstract PrefTable2 getPrefs();
}
