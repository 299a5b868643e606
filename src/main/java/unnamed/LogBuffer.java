/*
 * Buffers log entries as JSON strings, each under a key built from the current time and a random
 * int. Entries go to the ConfigStore, and an in-memory map of about 1024 entries holds them when
 * storing fails. flushPending repeatedly gathers pending entries, hands them to the uploader, and
 * deletes the keys it reports from both memory and storage. onLog and flushPending catch every
 * Throwable, so neither throws to its caller.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

public final class LogBuffer implements LogSink {
    public final Random random = new Random();
    public final HashMap<String, String> pendingLogs = new HashMap<>();
    public final ConfigStore storage;
    public final LogUploader uploader;
    public final LogConfig config;

    public LogBuffer(ConfigStore storage, LogUploader uploader, LogConfig config) {
        this.storage = storage;
        this.uploader = uploader;
        this.config = config;
    }

    public final void cacheLog(JsonBuilder builder) {
        String json = null;
        try {
            json = builder.build();
        } catch (JSONException ignored) {
        }
        if (!TextUtils.isEmpty(json)) {
            // The key has the form "<millis>-<random int>", for example "1000-42". The random part
            // keeps two logs written in the same millisecond from sharing a key.
            String key = String.format(Locale.CHINA, "%d-%d", new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(this.random.nextInt())});
            boolean stored = false;
            try {
                this.storage.putValue(key, json);
                stored = true;
            } catch (Exception ignored) {
            }
            // Keep the log in memory when it could not be stored
            if (!stored) {
                HashMap<String, String> hashMap = this.pendingLogs;
                // Once the map holds 1024 entries, it sorts the keys as strings and drops the
                // first 102 before adding the new one. Because keys begin with the millisecond
                // time, this drops the oldest tenth as long as the times have the same number of
                // digits.
                if (hashMap != null && hashMap.size() >= 1024) {
                    ArrayList<String> keys = new ArrayList<>(hashMap.keySet());
                    Collections.sort(keys);
                    for (int i = 0; i < keys.size() && i < 102 && i < 1024; i++) {
                        hashMap.remove(keys.get(i));
                    }
                }
                this.pendingLogs.put(key, json);
            }
        }
    }

    public final void flushPending() {
        try {
            // Each pass loads again because removeUploaded has just deleted the accepted keys, so
            // the next load returns only what is left.
            for (List<Pair<String, String>> pending = loadPending(); !pending.isEmpty(); pending = loadPending()) {
                Collection<String> uploaded = ((LogUploadService) this.uploader).upload(pending);
                removeUploaded(uploaded);
                // Stop after a partial or short batch
                if (uploaded.size() != pending.size() || uploaded.size() < 100) {
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public final List<Pair<String, String>> loadPending() {
        List<Pair<String, String>> list;
        // Works on a copy, so the removals below never touch the live pendingLogs map.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.putAll(this.pendingLogs);
        try {
            // A failed storage read becomes an empty list, so in-memory entries can still be
            // uploaded.
            list = this.storage.queryList(100);
        } catch (Exception ignored) {
            list = new LinkedList<>();
        }
        // Memory keys that are also in storage are dropped here, so each key appears in the
        // returned list only once.
        for (Pair<String, String> pair : list) {
            hashMap.remove(pair.first);
        }
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            list.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    @Override
    public final void onLog(JsonBuilder builder) {
        try {
            cacheLog(builder);
        } catch (Throwable ignored) {
        }
    }

    public final void removeUploaded(Collection<String> collection) {
        // An empty result skips both the memory removal and the storage delete.
        if (!collection.isEmpty()) {
            for (String key : collection) {
                this.pendingLogs.remove(key);
            }
            ConfigStore store = this.storage;
            // Deletion runs while holding the ConfigStore instance's lock.
            synchronized (store) {
                ((KeyValueDbHelper) store.storage).deleteKeys(collection);
            }
        }
    }
}
