/*
 * A lazily created database named zensazo_db with one key-value table, svg_data_db. getInstance
 * uses double-checked locking on a volatile field, so it constructs at most one instance and runs
 * initialize through the constructor. getSvgData fetches the table by the name declared in
 * svgDataTable.
 */
package unnamed;

public final class ZensazoDatabase extends DatabaseBase {
    public static volatile ZensazoDatabase instance;
    public static final TableInfo svgDataTable = new TableInfo(KeyValueTable.class, 0, "svg_data_db", 3);

    public ZensazoDatabase() {
        initialize();
    }
    
    public static ZensazoDatabase getInstance() {
        if (instance == null) {
            synchronized (ZensazoDatabase.class) {
                if (instance == null) {
                    instance = new ZensazoDatabase();
                }
            }
        }
        return instance;
    }
    
    @java.lang.Override()
    public final java.lang.String getDatabaseName() {
        return "zensazo_db";
    }
    
    @java.lang.Override()
    public final TableInfo[] getTables() {
        return new TableInfo[]{svgDataTable};
    }
    
    public final KeyValueTable getSvgData() {
        return (KeyValueTable) getTable("svg_data_db", KeyValueTable.class);
    }
}
