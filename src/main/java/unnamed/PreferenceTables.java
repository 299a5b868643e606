/*
 * Creates one table object for each of eight stores on the shared SqlDatabase instance and
 * collects them all in the tables list. Each table supplies its own table name and version. Three
 * are anonymous subclasses of PrefTable or PrefTable2 that only set these two values; the rest are
 * dedicated classes, including UserIdSyncTable here.
 */
package unnamed;

import java.util.ArrayList;

public final class PreferenceTables
{
    public static UserIdSyncTable userIdSyncTable;
    public static PrefTable pickKeypointTable;
    public static PrefTable2 draftTable;
    public static SolutionTable solutionTable;
    public static FavoriteSetTable favoriteSetTable;
    public static LoginLogTable loginLogTable;
    public static PrefTable2 homeworkTable;
    public static FavoriteTable favoriteTable;
    /**
     * Raw list of all eight tables, in the order of the add calls below rather than the order of
     * creation.
     */
    public static ArrayList tables;

    static {
        userIdSyncTable = new UserIdSyncTable(SqlDatabase.getInstance());
        // Anonymous PrefTable subclass for the pick-keypoint store, at version 2.
        pickKeypointTable = new PrefTable(SqlDatabase.getInstance()) {
            @Override
            public final String getTableName() {
                return "table_pref_pick_keypoint";
            }

            @Override
            public final int getVersion() {
                return 2;
            }
        };
        // The second constructor argument is 0 here and 1 for homeworkTable; its meaning is
        // defined in PrefTable2.
        draftTable = new PrefTable2(SqlDatabase.getInstance(), 0) {
            @Override
            public final String getTableName() {
                return "table_pref_draft";
            }

            @Override
            public final int getVersion() {
                return 3;
            }
        };
        solutionTable = new SolutionTable(SqlDatabase.getInstance());
        favoriteSetTable = new FavoriteSetTable(SqlDatabase.getInstance());
        loginLogTable = new LoginLogTable(SqlDatabase.getInstance());
        favoriteTable = new FavoriteTable(SqlDatabase.getInstance());
        // Created after favoriteTable, but added to the list before it.
        homeworkTable = new PrefTable2(SqlDatabase.getInstance(), 1) {
            @Override
            public final String getTableName() {
                return "table_homework";
            }

            @Override
            public final int getVersion() {
                return 7;
            }
        };
        (PreferenceTables.tables = new ArrayList()).add(PreferenceTables.userIdSyncTable);
        PreferenceTables.tables.add(PreferenceTables.pickKeypointTable);
        PreferenceTables.tables.add(PreferenceTables.draftTable);
        PreferenceTables.tables.add(PreferenceTables.solutionTable);
        PreferenceTables.tables.add(PreferenceTables.favoriteSetTable);
        PreferenceTables.tables.add(PreferenceTables.loginLogTable);
        PreferenceTables.tables.add(PreferenceTables.homeworkTable);
        PreferenceTables.tables.add(PreferenceTables.favoriteTable);
    }

    /**
     * PrefTable2 for the user id sync store, at version 5, passing 0 as the second constructor
     * argument.
     */
    public static final class UserIdSyncTable extends PrefTable2
    {
        public UserIdSyncTable(final Database database) {
            super(database, 0);
        }

        @Override
        public final String getTableName() {
            return "table_user_id_sync";
        }

        @Override
        public final int getVersion() {
            return 5;
        }
    }
}
