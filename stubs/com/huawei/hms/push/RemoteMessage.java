/*
 * Stand-in for the Huawei push SDK's message (com.huawei.hms.push), because the Huawei push SDK
 * is not served by Maven Central. A data message as HmsMessageService.onMessageReceived gets it;
 * getData is its payload string.
 */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + data + "}";
    }
}
