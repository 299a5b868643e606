/*
 * Database subclass that declares exactly one table, userIdColumn, under a fixed name; its
 * constructor calls initialize() before returning.
 */
package unnamed;

public final class FeedbackDatabase extends DatabaseBase {
    public static volatile FeedbackDatabase instance;
    public static TableInfo userIdColumn
            = new TableInfo(PrefTable2.class, 0, "table_pref_userid", 1);

    public FeedbackDatabase() {
        initialize();
    }

    @Override
    public final TableInfo[] getTables() {
        return new TableInfo[]{userIdColumn};
    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_feedback";
    }
}
