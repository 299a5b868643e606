/*
 * Stand-in for the Oppo (HeyTap) push SDK's message base (com.heytap.msp.push.mode), because the
 * HeyTap push SDK is not served by Maven Central. Every message the push system hands over says
 * its kind through getType (DataMessage.TYPE for a data message).
 */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}
