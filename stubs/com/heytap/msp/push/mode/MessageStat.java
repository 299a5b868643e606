/*
 * Stand-in for the Oppo (HeyTap) push SDK's message statistic (com.heytap.msp.push.mode), because
 * the HeyTap push SDK is not served by Maven Central. One event (shown, clicked, ...) of one
 * message of one app, written out as a JSON string by toJsonObject.
 */
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {
    private final String appPackage;
    private final String messageId;
    private final String eventId;
    private final long eventTime;

    public MessageStat(String appPackage, String messageId, String eventId, long eventTime) {
        this.appPackage = appPackage;
        this.messageId = messageId;
        this.eventId = eventId;
        this.eventTime = eventTime;
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("appPackage", appPackage);
            json.put("messageId", messageId);
            json.put("eventId", eventId);
            json.put("eventTime", eventTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
