package com.zensazo.android.common.message.data;

import com.zensazo.android.common.data.BaseData;

/**
 * One system message of the user's message list (GET messages): status 1 is unread, 0 read; url,
 * when set, is opened instead of the detail screen.
 */
public class UserMessage extends BaseData {

    private int id;
    private String title;
    private long timestamp;
    private int status;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }
}
