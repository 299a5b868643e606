package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One SQLite file described by its TableInfo list. initialize builds the file's helper at the
 * highest table version and one table object per TableInfo; the file is opened on first use.
 */
public abstract class DatabaseBase {

    public final Map<String, BaseTable> tables = new LinkedHashMap<String, BaseTable>();
    public Database dbHelper;

    public abstract String getDatabaseName();

    public abstract TableInfo[] getTables();

    public final String getName() {
        return getDatabaseName();
    }

    public final void initialize() {
        TableInfo[] infos = getTables();
        int version = 1;
        for (TableInfo info : infos) {
            version = Math.max(version, info.version);
        }
        dbHelper = new YtkDbHelper(getDatabaseName(), version, this);
        for (TableInfo info : infos) {
            try {
                BaseTable table = info.tableClass
                        .getConstructor(Database.class, int.class, String.class, int.class)
                        .newInstance(dbHelper, info.flags, info.name, info.version);
                tables.put(info.name, table);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create table " + info.name, e);
            }
        }
    }

    /**
     * The table built for this name; the class is checked against it.
     */
    public final BaseTable getTable(String name, Class<? extends BaseTable> tableClass) {
        BaseTable table = tables.get(name);
        return tableClass.isInstance(table) ? table : null;
    }
}
