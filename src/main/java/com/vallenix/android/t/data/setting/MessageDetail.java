package com.vallenix.android.t.data.setting;

import com.zensazo.android.common.data.BaseData;

/**
 * The full text of one system message (GET messages/{id}/detail); content is UBB.
 */
public class MessageDetail extends BaseData {

    private String title;
    private String content;
    private long timestamp;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
