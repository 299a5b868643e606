/*
 * Holds one comment on a feedback order: its text, its creation time, its author, and the
 * attachments uploaded with it. The nested attachment type is what the image upload endpoint
 * returns, and the nested user type tells staff replies apart by a numeric type. All three types
 * keep public fields with plain accessors. FeedbackStore compares createdTime with a topic's
 * update time.
 */
package com.zensazo.android.common.feedback.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class UserFeedbackComment extends BaseData {

    public long id;
    public String content;
    /**
     * FeedbackStore compares this against UserFeedbackTopic.getUpdatedTime, so both values must
     * use the same time unit.
     */
    public long createdTime;
    public UserFeedbackCommentUser user;
    /**
     * May be null when the data carries no uploads; callers must check before iterating.
     */
    public List<UserFeedbackCommentAttachment> uploads;

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public List<UserFeedbackCommentAttachment> getUploads() {
        return uploads;
    }

    public UserFeedbackCommentUser getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUploads(List<UserFeedbackCommentAttachment> uploads) {
        this.uploads = uploads;
    }

    public static class UserFeedbackCommentAttachment extends BaseData {
        public String contentUrl;
        public int id;
        public int size;
        public String token;

        public String getContentUrl() {
            return contentUrl;
        }

        public int getId() {
            return id;
        }

        public int getSize() {
            return size;
        }

        public String getToken() {
            return token;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class UserFeedbackCommentUser extends BaseData {
        public int type;
        public int userId;

        // type 2 marks a customer service user
        public boolean isKefu() {
            // Every other type value, including the default 0, returns false.
            return type == 2;
        }
    }

}
