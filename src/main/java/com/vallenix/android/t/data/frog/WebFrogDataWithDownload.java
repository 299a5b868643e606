/*
 * Web frog data that adds a download URL under "downloadUrl" after the "webUrl" entry is set.
 */
package com.vallenix.android.t.data.frog;

public class WebFrogDataWithDownload extends WebFrogData {
    public WebFrogDataWithDownload(String webUrl, String downloadUrl, String... pages) {
        super(webUrl, pages);
        extra("downloadUrl", downloadUrl);
    }
}
