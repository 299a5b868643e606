/*
 * Builds an "active" event for the "/event" path on top of phone info. It adds the global device
 * id, the result of CommonUtils5.detectRootAccess and the given env string as "activity".
 */
package com.vallenix.android.t.data.frog;

import com.zensazo.android.common.frog.data.PhoneInfoFrogData;

import unnamed.CommonUtils5;
import unnamed.DeviceIdentity;

public class EventActive extends PhoneInfoFrogData {

    private static final String FROG_TYPE = "active";

    public EventActive(String env) {
        super("/event", FROG_TYPE);
        extra("globalDeviceId", DeviceIdentity.getInstance().deviceId);
        extra("root", CommonUtils5.detectRootAccess());
        extra("activity", env);
    }

}
