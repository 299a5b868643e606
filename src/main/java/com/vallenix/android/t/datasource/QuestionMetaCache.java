/*
 * An expiring in-memory cache of QuestionMeta keyed by Integer, persisted under the key
 * "question.meta".
 */
package com.vallenix.android.t.datasource;

import com.vallenix.android.t.data.preview.QuestionMeta;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class QuestionMetaCache extends PersistentStore.MemCache<Integer, QuestionMeta> {
    public QuestionMetaCache() {
        super("question.meta");
    }

    /**
     * Supplies the map's full generic type so persist can serialise it.
     */
    @Override
    public final Type getType() {
        return new TypeToken<HashMap<Integer, PersistentStore.TimedValue<QuestionMeta>>>() {
        }.getType();
    }
}
