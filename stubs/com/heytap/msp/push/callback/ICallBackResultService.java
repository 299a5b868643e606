/*
 * Stand-in for the Oppo (HeyTap) push SDK's result callback (com.heytap.msp.push.callback),
 * because the HeyTap push SDK is not served by Maven Central. HeytapPushManager.register answers
 * through onRegister (code 0 and the registration id on success); the other methods answer
 * status and setting commands.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
