/*
 * A feedback order as read from data, with a title, device details and the comment list.
 */
package com.zensazo.android.common.feedback.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * A feedback order: its title, the device details as JSON text, and the comment thread.
 */
public class Order extends BaseData {

    /**
     * Has no setter in this class.
     */
    private long id;
    private String title;
    /**
     * Held as raw JSON text; nothing here parses it.
     */
    private String details;
    /**
     * Returned as the stored list, not a copy, and may be null when no comments were set.
     */
    private List<UserFeedbackComment> comments;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<UserFeedbackComment> getComments() {
        return comments;
    }

    public void setComments(List<UserFeedbackComment> comments) {
        this.comments = comments;
    }
}
