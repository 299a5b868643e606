/*
 * Frog data for the given pages that records the shared web URL under "webUrl".
 */
package com.vallenix.android.t.data.frog;

public class GeneralShareFrogData extends UniFrogData {
    public GeneralShareFrogData(String webUrl, String... pages) {
        super(pages);
        extra("webUrl", webUrl);
    }
}
