/*
 * Stand-in for the Xiaomi push SDK's message (com.xiaomi.mipush.sdk), because the Xiaomi push SDK
 * is not served by Maven Central. One push message as the receiver gets it: title, description,
 * content (the payload), and the topic or alias it was sent to.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String description;
    private final String content;
    private final String topic;
    private final String alias;

    public MiPushMessage(String title, String description, String content, String topic, String alias) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content
                + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
