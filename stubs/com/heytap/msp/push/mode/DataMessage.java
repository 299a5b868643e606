/*
 * Stand-in for the Oppo (HeyTap) push SDK's data message (com.heytap.msp.push.mode), because the
 * HeyTap push SDK is not served by Maven Central. A pushed data message; getContent is its
 * payload.
 */
package com.heytap.msp.push.mode;

public class DataMessage extends BaseMode {
    public static final int TYPE = 4103;

    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
