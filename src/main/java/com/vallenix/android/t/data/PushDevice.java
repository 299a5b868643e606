package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * This install as a push receiver on the server: the channel id (the Xiaomi registration id) and
 * the id the server gives it, kept as the device key ("push.device.key").
 */
public class PushDevice extends BaseData {
    private int id;
    private String channelId;

    public static PushDevice newInstance(String channelId) {
        PushDevice device = new PushDevice();
        device.channelId = channelId;
        return device;
    }

    public int getId() {
        return id;
    }
}
