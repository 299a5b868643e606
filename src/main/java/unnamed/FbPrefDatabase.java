/*
 * Provides one shared database named db_fb_pref with four tables. getInstance builds it lazily
 * with double-checked locking on the volatile field, so concurrent first calls still create a
 * single instance.
 */
package unnamed;

public final class FbPrefDatabase extends DatabaseBase {
	public static volatile FbPrefDatabase instance;
	public static TableInfo commonTable =
			new TableInfo(PrefTable.class, 0, "table_pref_common", 1);
	public static TableInfo userIdTable = new TableInfo(PrefTable2.class, 0, "table_pref_user_id", 1);
	public static TableInfo userTable = new TableInfo(PrefTable.class, 1, "table_pref_user", 1);
	public static TableInfo memCacheTable =
			new TableInfo(PrefTable.class, 1, "table_pref_memcache", 1);

	@Override
	public final String getDatabaseName() {
		return "db_fb_pref";
	}

	public static FbPrefDatabase getInstance() {
		if (instance == null) {
			synchronized (FbPrefDatabase.class) {
				if (instance == null) {
					instance = new FbPrefDatabase();
				}
			}
		}
		return instance;
	}

	public FbPrefDatabase() {
		// initialize() runs inside the constructor, before getInstance stores the object in
		// instance.
		initialize();
	}

	@Override
	public final TableInfo[] getTables() {
		return new TableInfo[]{commonTable, userIdTable, userTable, memCacheTable};
	}
}
