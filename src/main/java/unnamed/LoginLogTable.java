package unnamed;

/**
 * Key/value rows of the login log, kept in the app's own database.
 */
public final class LoginLogTable extends PrefTable {

    public LoginLogTable(Database database) {
        super(database);
    }

    @Override
    public final String getTableName() {
        return "table_login_log";
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
