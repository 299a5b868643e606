/*
 * Stores either a parsed JSON config or a key-value database in one untyped field, chosen by which
 * constructor runs. getString reads only the JSON form, while queryList and putValue read only the
 * database form. Each method casts storage, so calling a method meant for the other form throws
 * ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
   Config lookup from JSON, or key-value storage backed by a database.
 */
public final class LogStorage implements AssetLookup {

    public Object storage;

    // reads the config JSON from a stream, empty when missing or unreadable
    public LogStorage(@Nullable InputStream inputStream) {
        // A null stream yields an empty config without logging. A read or parse failure also
        // yields an empty config, but logs the message that matches the failure.
        JSONObject jsonObject = null;
        if (inputStream != null) {
            String message = "JSONException when reading the 'Config' from InputStream.";
            try {
                jsonObject = new JSONObject(LogUtils2.readText(inputStream));
            } catch (IOException e) {
                message = "IOException when reading the 'Config' from InputStream.";
            } catch (JSONException e) {
            }
            if (jsonObject == null) {
                Log.e("InputStreamReader", message);
            }
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        storage = jsonObject;
    }

    // backed by the key-value database
    public LogStorage(@NotNull Context context) {
        LogDatabase logDatabase = new LogDatabase(context);
        storage = logDatabase;
    }

    public final synchronized List queryList(int i) {
        return ((LogDatabase) storage).query(i);
    }

    @Override
    public final String getString(@NotNull String propName) {
        // The first path segment is skipped, so "/a/b" splits into "", "a", "b" and returns b
        // inside object a as a string. A path with no slash, a trailing slash or a missing key
        // gives null.
        if (!propName.endsWith("/")) {
            String[] split = propName.split("/");
            try {
                JSONObject jsonField = (JSONObject) storage;
                int i = 1;
                while (i < split.length) {
                    if (i != split.length - 1) {
                        jsonField = jsonField.getJSONObject(split[i]);
                        i++;
                    } else {
                        return jsonField.get(split[i]).toString();
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    public final synchronized void putValue(String key, String value) {
        LogDatabase helper = (LogDatabase) storage;
        Objects.requireNonNull(helper);
        ContentValues values = new ContentValues();
        values.put("_key", key);
        values.put("_value", value);
        // Each write stamps _time with the current epoch milliseconds; CONFLICT_REPLACE deletes
        // any row that clashes on a unique constraint before inserting.
        values.put("_time", System.currentTimeMillis());
        helper.getWritableDatabase().insertWithOnConflict("frogKeyValueTable",
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

}
