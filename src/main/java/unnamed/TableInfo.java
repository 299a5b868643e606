package unnamed;

/**
 * Describes one table of a DatabaseBase: the BaseTable class that serves it, its flags (1 marks
 * data that belongs to the signed-in user), its name and its schema version.
 */
public final class TableInfo {
    public final Class<? extends BaseTable> tableClass;
    public final int flags;
    public final String name;
    public final int version;

    public TableInfo(Class<? extends BaseTable> tableClass, int flags, String name, int version) {
        this.tableClass = tableClass;
        this.flags = flags;
        this.name = name;
        this.version = version;
    }
}
