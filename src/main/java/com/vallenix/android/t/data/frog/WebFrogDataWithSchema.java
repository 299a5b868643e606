/*
 * Web frog data that adds a schema string under "schema" after the "webUrl" entry.
 */
package com.vallenix.android.t.data.frog;

public class WebFrogDataWithSchema extends WebFrogData {
    public WebFrogDataWithSchema(String webUrl, String schema, String... pages) {
        super(webUrl, pages);
        extra("schema", schema);
    }
}
