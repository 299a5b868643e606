/*
 * Stand-in for the Oppo (HeyTap) push SDK's data-message service for older phones
 * (com.heytap.msp.push.service), because the HeyTap push SDK is not served by Maven Central.
 * Works as DataMessageCallbackService; HeytapPushManager.deliver uses it only when the app
 * declares no other DataMessageCallbackService.
 */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
