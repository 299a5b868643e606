package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * An SQLite file opened in the application context. A new file is created through onUpgrade from
 * version 0, so creating and upgrading share one path in the subclasses.
 */
public abstract class Database extends SQLiteOpenHelper {

    public final String name;
    public final int version;

    public Database(String name, int version) {
        super(MainThreadUtils.getAppContext(), name, null, version);
        this.name = name;
        this.version = version;
    }

    public String getTag() {
        return getClass().getSimpleName() + "(" + name + ")";
    }

    @Override
    public void onCreate(android.database.sqlite.SQLiteDatabase db) {
        onUpgrade(db, 0, version);
    }
}
