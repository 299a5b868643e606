/*
 * Frog data for the given pages that adds a web URL under "webUrl".
 */
package com.vallenix.android.t.data.frog;

public class WebFrogData extends UniFrogData {
    public WebFrogData(String webUrl, String... pages) {
        super(pages);
        extra("webUrl", webUrl);
    }
}
