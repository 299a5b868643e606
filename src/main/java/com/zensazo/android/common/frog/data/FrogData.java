package com.zensazo.android.common.frog.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import unnamed.KeyValueDbHelper;
import unnamed.MainThreadUtils;

/**
 * One event of the frog log: a path built from its pages, for example ("/click", "Home", "tab")
 * gives "/click/Home/tab", and named extras. log() appends it to the local frog log, the
 * frogKeyValueTable of KeyValueDbHelper, as one row whose value is
 * {"url": ..., "timestamp": ..., "extensions": {...}}. Row keys are "millis-random", as LogBuffer
 * writes them, so key order follows time.
 */
public class FrogData {

    private static final String TAG = "frog-log";
    private static final Random random = new Random();
    public static KeyValueDbHelper store;

    private final String url;
    private final Map<String, Object> extras = new LinkedHashMap<>();

    public FrogData(String... pages) {
        StringBuilder builder = new StringBuilder();
        for (String page : pages) {
            // A page that already starts with "/" (the type, or a nested path) gets no second one.
            if (!page.startsWith("/")) {
                builder.append('/');
            }
            builder.append(page);
        }
        this.url = builder.toString();
    }

    public FrogData extra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A failed write is logged and dropped; it never reaches the screen that logged the event.
     */
    public void log() {
        try {
            JSONObject entry = new JSONObject();
            entry.put("url", url);
            entry.put("timestamp", System.currentTimeMillis());
            JSONObject extensions = new JSONObject();
            for (Map.Entry<String, Object> extra : extras.entrySet()) {
                extensions.put(extra.getKey(), extra.getValue() == null ? JSONObject.NULL : extra.getValue());
            }
            entry.put("extensions", extensions);
            append(entry.toString());
        } catch (Exception e) {
            Log.e(TAG, "frog log write failed: " + url, e);
        }
    }

    private static synchronized void append(String json) {
        if (store == null) {
            store = new KeyValueDbHelper(MainThreadUtils.getAppContext());
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_key", String.format(Locale.CHINA, "%d-%d", now, random.nextInt()));
        values.put("_value", json);
        values.put("_time", now);
        store.getWritableDatabase().insertWithOnConflict("frogKeyValueTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
