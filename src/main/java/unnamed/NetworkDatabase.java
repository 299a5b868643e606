/*
 * Declares a database named db_fb_network that holds a single cookie table backed by PrefTable,
 * and calls initialize in the constructor.
 */
package unnamed;

public final class NetworkDatabase extends DatabaseBase {
    public static TableInfo cookieTable = new TableInfo(PrefTable.class, 1, "table_cookie", 1);
    /**
     * Marked volatile so that a value written by one thread is visible to the others.
     */
    public static volatile NetworkDatabase instance;

    @Override
    public final String getDatabaseName() {
        return "db_fb_network";
    }

    @Override
    public final TableInfo[] getTables() {
        return new TableInfo[]{cookieTable};
    }

    public NetworkDatabase() {
        initialize();
    }
}
