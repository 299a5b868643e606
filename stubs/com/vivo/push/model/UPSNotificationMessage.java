/*
 * Stand-in for the Vivo push SDK's notification message (com.vivo.push.model), because the Vivo
 * push SDK is not served by Maven Central. A clicked notification as the receiver gets it: title,
 * content and the skip content (the payload the app acts on).
 */
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String content;
    private final String skipContent;

    public UPSNotificationMessage(String title, String content, String skipContent) {
        this.title = title;
        this.content = content;
        this.skipContent = skipContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title=" + title + ", content=" + content + ", skipContent=" + skipContent + "}";
    }
}
