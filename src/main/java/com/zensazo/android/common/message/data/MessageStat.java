package com.zensazo.android.common.message.data;

import com.zensazo.android.common.data.BaseData;

/**
 * The user's message counts (GET messages/stat).
 */
public class MessageStat extends BaseData {

    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
