/*
 * A data object that carries a message's unread count for callers to read.
 */
package com.zensazo.android.common.message.data;

import com.zensazo.android.common.data.BaseData;

/**
 * 某条消息的统计信息.
 */
public class MessageStat extends BaseData {

    // 未读数
    private Integer unreadNum;

    /**
     * Returns the boxed Integer as is, so callers should check for null before unboxing.
     */
    public Integer getUnreadNum() {
        return unreadNum;
    }
}
