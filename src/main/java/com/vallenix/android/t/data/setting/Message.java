/*
 * Carries a message's id, title, content and creation time, and tightens validity so that a
 * message without non-blank content is invalid.
 */
package com.vallenix.android.t.data.setting;

import com.zensazo.android.common.data.BaseData;

import unnamed.CommonUtils4;

public class Message extends BaseData {

    private String content;
    private long createdTime;
    private long msgId;
    private String title;

    public String getContent() {
        return this.content;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Both checks must pass, the inherited rule first and then content not blank, so a message
     * with only a title fails.
     */
    @Override
    public boolean isValid() {
        return super.isValid() && CommonUtils4.isNotBlank(this.content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
