/*
 * Gives access to three named preference tables in FbPrefDatabase: one keyed by user id, one per
 * user, and one common to all.
 */
package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;

public class UserPrefs extends BasePrefStore {
    public static UniPrefStore uniPrefStore;

    /**
     * Each call looks the table up by name again, and the class argument sets the type of table
     * returned.
     */
    public final PrefTable2 getUserIdPrefs() {
        return (PrefTable2) FbPrefDatabase.getInstance().getTable("table_pref_user_id", PrefTable2.class);
    }

    public final PrefTable getUserPrefs() {
        return (PrefTable) FbPrefDatabase.getInstance().getTable("table_pref_user", PrefTable.class);
    }

    public final PrefTable getCommonPrefs() {
        return (PrefTable) FbPrefDatabase.getInstance().getTable("table_pref_common", PrefTable.class);
    }
}
