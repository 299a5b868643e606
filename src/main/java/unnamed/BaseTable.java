package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQLite table of a Database. Subclasses give the columns (name, SQL type, constraint), the
 * primary key, and, when not built from a TableInfo, the name and version. The build methods
 * return SQL text; the query and exec methods run it with the bind values given.
 */
public abstract class BaseTable {

    public final Database database;
    public final String name;
    public final int version;
    public final int flags;

    /**
     * For tables that override getTableName and getVersion themselves.
     */
    public BaseTable(Database database) {
        this(database, 0, null, 0);
    }

    public BaseTable(Database database, int flags, String name, int version) {
        this.database = database;
        this.flags = flags;
        this.name = name;
        this.version = version;
    }

    public abstract String[][] getColumnDefinitions();

    public abstract String[] getColumnNames();

    public abstract String[] getPrimaryKeys();

    public String getTableName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public final SQLiteDatabase getWritableDatabase() {
        return database.getWritableDatabase();
    }

    /**
     * "a=? AND b=?" for the given columns, bound in the same order.
     */
    public static String whereEquals(String... columns) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(columns[i]).append("=?");
        }
        return sb.toString();
    }

    public final String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        for (String[] column : getColumnDefinitions()) {
            sb.append(column[0]).append(' ').append(column[1]);
            if (column.length > 2 && column[2] != null) {
                sb.append(' ').append(column[2]);
            }
            sb.append(", ");
        }
        sb.append("PRIMARY KEY (").append(join(getPrimaryKeys())).append("))");
        return sb.toString();
    }

    /**
     * The value list comes from the formatter as SQL literals.
     */
    public final String buildReplaceSql(Object row, Formatter formatter) {
        return "INSERT OR REPLACE INTO " + getTableName() + " (" + join(getColumnNames()) + ") VALUES ("
                + formatter.format(row) + ")";
    }

    public final String buildDeleteSql(String where) {
        return "DELETE FROM " + getTableName() + (where == null ? "" : " WHERE " + where);
    }

    public final String buildCountSql(String where) {
        return "SELECT COUNT(*) FROM " + getTableName() + (where == null ? "" : " WHERE " + where);
    }

    public final String selectColumn(String column, String where) {
        return buildQuery(column, where, null, 0);
    }

    /**
     * A limit of 0 or less means no limit; a null orderBy leaves the order to SQLite.
     */
    public final String buildQuery(String column, String where, String orderBy, int limit) {
        return select(column, getTableName(), where, orderBy, limit);
    }

    /**
     * Every column of the named table.
     */
    public final String query(String table, String where, String orderBy, int limit) {
        return select("*", table, where, orderBy, limit);
    }

    private static String select(String column, String table, String where, String orderBy, int limit) {
        StringBuilder sb = new StringBuilder("SELECT ").append(column).append(" FROM ").append(table);
        if (where != null) {
            sb.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sb.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit);
        }
        return sb.toString();
    }

    public final void execSql(String sql, Object... args) {
        SQLiteDatabase db = getWritableDatabase();
        if (args == null || args.length == 0) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, args);
        }
    }

    /**
     * Values follow getColumnNames order and are bound, not written into the SQL.
     */
    public final void insertOrReplace(Object... values) {
        String[] names = getColumnNames();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        execSql("INSERT OR REPLACE INTO " + getTableName() + " (" + join(names) + ") VALUES (" + marks + ")", values);
    }

    public final void deleteAll() {
        execSql(buildDeleteSql(null));
    }

    public final int queryCount(String sql, Object... args) {
        Cursor cursor = getWritableDatabase().rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The first row through the mapper, or null when there is none or it fails to map.
     */
    public final <T> T queryForObject(String sql, CursorMapper<T> mapper, Object... args) {
        Cursor cursor = getWritableDatabase().rawQuery(sql, toStrings(args));
        try {
            if (cursor.moveToFirst()) {
                return mapper.fromCursor(cursor);
            }
        } catch (Exception e) {
            LogUtils.logException(getTableName(), e);
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Every row through the mapper. Rows that fail to map or map to null are left out.
     */
    public final <T> List<T> queryList(String sql, CursorMapper<T> mapper, Object... args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = getWritableDatabase().rawQuery(sql, toStrings(args));
        try {
            while (cursor.moveToNext()) {
                try {
                    T item = mapper.fromCursor(cursor);
                    if (item != null) {
                        list.add(item);
                    }
                } catch (Exception e) {
                    LogUtils.logException(getTableName(), e);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Transactions nest per thread; each begin needs its end.
     */
    public final void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public final void endTransaction() {
        SQLiteDatabase db = getWritableDatabase();
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * All rows as a JSON array of string arrays, in getColumnNames order.
     */
    public final String exportData() {
        JsonArray rows = new JsonArray();
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT " + join(getColumnNames()) + " FROM " + getTableName(), null);
        try {
            while (cursor.moveToNext()) {
                JsonArray row = new JsonArray();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows.toString();
    }

    /**
     * Writes back rows from exportData; rows with the same key are replaced.
     */
    public final void importData(String data) {
        if (data == null || data.length() == 0) {
            return;
        }
        beginTransaction();
        boolean ok = false;
        try {
            for (JsonElement element : JsonParser.parseString(data).getAsJsonArray()) {
                JsonArray row = element.getAsJsonArray();
                Object[] values = new Object[row.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(i).isJsonNull() ? null : row.get(i).getAsString();
                }
                insertOrReplace(values);
            }
            ok = true;
        } finally {
            if (ok) {
                endTransaction();
            } else {
                getWritableDatabase().endTransaction();
            }
        }
    }

    private static String[] toStrings(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return strings;
    }

    private static String join(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(names[i]);
        }
        return sb.toString();
    }
}
