package com.zensazo.android.common.frog.logger.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.FrogItemLogger;
import unnamed.JsonBuilder;

/**
 * Logs events through a connector: the connector builds the item for an event url, this logger
 * puts its extras on it (those of the prefix first) and hands it back to the connector to write.
 * Extras stay set for every later event; a null value is put as null.
 */
public class FrogLogger implements EventLogger {

    private final FrogItemLogger connector;
    private final Map<String, Object> extras = new LinkedHashMap<>();

    public FrogLogger(FrogItemLogger connector, Map<String, ?> prefix) {
        this.connector = connector;
        if (prefix != null) {
            extras.putAll(prefix);
        }
    }

    @Override
    public EventLogger extra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    @Override
    public EventLogger log(String url) {
        JsonBuilder item = connector.createFrogItem(url);
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            Object value = extra.getValue();
            item.put(extra.getKey(), value == null ? null : String.valueOf(value));
        }
        connector.logFrogItem(item);
        return this;
    }
}
