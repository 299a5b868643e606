package com.zensazo.android.common.json;

/**
 * Data that can write itself as JSON, as request bodies and stored values.
 */
public interface IJsonable {

    String writeJson();
}
