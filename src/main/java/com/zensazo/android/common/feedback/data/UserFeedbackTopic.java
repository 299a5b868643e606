package com.zensazo.android.common.feedback.data;

import com.zensazo.android.common.data.BaseData;

/**
 * One entry of the user's feedback list (users/{uid}/order-infos): the order it stands for, its
 * description, the time of its last change, and whether a reply has come that the user has not seen.
 */
public class UserFeedbackTopic extends BaseData {

    private long orderId;
    private String description;
    private long updatedTime;
    private boolean hasNew;

    public long getOrderId() {
        return orderId;
    }

    public String getDescription() {
        return description;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
