/*
 * An expiring in-memory cache of QuestionReportInfo keyed by Integer, persisted under the key
 * "question.report.info".
 */
package com.vallenix.android.t.datasource;

import com.vallenix.android.t.data.homework.QuestionReportInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class QuestionReportCache extends PersistentStore.MemCache<Integer, QuestionReportInfo> {
    public QuestionReportCache() {
        super("question.report.info");
    }

    /**
     * Supplies the map's full generic type so persist can serialise the cache.
     */
    @Override
    public final Type getType() {
        return new TypeToken<HashMap<Integer, PersistentStore.TimedValue<QuestionReportInfo>>>() {
        }.getType();
    }
}
