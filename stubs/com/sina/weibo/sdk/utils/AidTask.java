/*
 * Stand-in for the Weibo SDK's AID task (com.sina.weibo.sdk.utils), because the Weibo SDK is not
 * served by Maven Central. The AID is a device id that Weibo's servers hand out per app key;
 * they cannot be had, so aidTaskInit only records the app key it was started for.
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;

public final class AidTask {
    private static AidTask instance;

    private String appKey;

    private AidTask() {
    }

    public static synchronized AidTask getInstance(Context context) {
        if (instance == null) {
            instance = new AidTask();
        }
        return instance;
    }

    public synchronized void aidTaskInit(String appKey) {
        this.appKey = appKey;
    }
}
