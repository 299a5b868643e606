/*
 * Lazily created single database holding one table, reached through getInstance.
 */
package unnamed;

public final class FrogDatabase extends DatabaseBase {
    public static FrogDatabase instance = null;
    public static TableInfo frogTable = new TableInfo(PrefTable.class, 0, "table_frog", 2);

    public FrogDatabase() {
        initialize();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, so later calls
     * return the existing object without synchronizing.
     */
    public static FrogDatabase getInstance() {
        if (instance == null) {
            synchronized (FrogDatabase.class) {
                if (instance == null) {
                    instance = new FrogDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_frog";
    }

    @Override
    public final TableInfo[] getTables() {
        return new TableInfo[]{frogTable};
    }
}
