/*
 * Database named ytk_db_ubb whose only table is the shared static TableInfo for
 * CommonIdPrefRecord, with initialize run during construction.
 */
package unnamed;

public final class UbbDatabase extends DatabaseBase {

    public static UbbDatabase instance;
    public static TableInfo commonIdTable = new TableInfo(CommonIdPrefRecord.class, 0, "table_pref_commonid", 1);

    public UbbDatabase() {

        initialize();

    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_ubb";
    }

    @Override
    public final TableInfo[] getTables() {

        return new TableInfo[]{
                commonIdTable
        };
    }
}
