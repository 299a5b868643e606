package unnamed;

import java.util.ArrayList;

/**
 * Table singletons, all sharing SqlDatabase.getInstance().
 */
public final class PreferenceTables
{
    public static UserIdSyncTable userIdSyncTable;
    public static PrefRecord pickKeypointTable;
    public static UserIdPrefRecord draftTable;
    public static SolutionTable solutionTable;
    public static FavoriteSetTable favoriteSetTable;
    public static LoginLogTable loginLogTable;
    public static UserIdPrefRecord homeworkTable;
    public static ArrayList tables;

    static {
        userIdSyncTable = new UserIdSyncTable(SqlDatabase.getInstance());
        // Each table reports its own version through getVersion.
        pickKeypointTable = new PrefRecord(SqlDatabase.getInstance()) {
            @Override
            public final String getTableName() {
                return "table_pref_pick_keypoint";
            }

            @Override
            public final int getVersion() {
                return 2;
            }
        };
        draftTable = new UserIdPrefRecord(SqlDatabase.getInstance(), 0) {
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
        homeworkTable = new UserIdPrefRecord(SqlDatabase.getInstance(), 1) {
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
    }

    public static final class UserIdSyncTable extends UserIdPrefRecord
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
