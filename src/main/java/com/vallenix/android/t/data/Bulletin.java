/*
 * Holds a single content string that the server fills and callers may overwrite through
 * setContent.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * A group's bulletin text.
 */
public class Bulletin extends BaseData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
