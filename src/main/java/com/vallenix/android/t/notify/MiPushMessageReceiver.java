/*
 * Receives Xiaomi push callbacks and turns them into work for PushMessageReceiverService. A
 * clicked notification carries a JSON body whose "type" picks a handler. Each handler packs the
 * fields it needs into an Intent with a matching integer "type" extra and starts the service,
 * which does the navigation. Type 1 arrivals and clicks are also logged as show and open events,
 * and a successful registration sends the push registration id to the same service under type 0.
 */
package com.vallenix.android.t.notify;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.t.data.frog.PushFrogData;
import com.vallenix.android.t.service.PushMessageReceiverService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.StringUtils;
import unnamed.FrogLogger2;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    /**
     * These values are shared with the service's switch: each handler below puts the same number
     * into the "type" extra, and registration uses 0.
     */
    private static final int TYPE_ORIGINAL = 1;
    private static final int TYPE_HOMEWORK_CLOSED = 2;
    private static final int TYPE_CAPACITY_UPDATE = 5;
    private static final int TYPE_UNCOMMENT_HOMEWORK = 6;
    private static final String KEY_URL = "url";
    private static final String KEY_HOMEWORK_IDS = "homeworkIds";
	private static final String KEY_MESSAGE_ID = "mId";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        new StringBuilder("onReceivePassThroughMessage is called. ").append(message.toString());
        LogUtils.debug(TAG);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        new StringBuilder("onNotificationMessageClicked is called. ").append(message.toString());
        LogUtils.debug(TAG);
        try {
            JSONObject content = new JSONObject(message.getContent());
            // A missing or non-numeric type becomes -1, which matches no branch and ends in the
            // fallback below.
            int type = content.optInt("type", -1);

            if (type == TYPE_ORIGINAL) {
                // Type 1 needs mId; without it the branch is skipped. Example:
                // {"type":1,"mId":7,"url":""} sends message 7 with an empty url, then logs an open
                // event for 7.
                if (content.has(KEY_MESSAGE_ID)) {
                    int messageId = content.getInt(KEY_MESSAGE_ID);
                    String url = content.optString(KEY_URL, "");
                	handlePushedMessage(context, messageId, url);
                	FrogLogger2.getInstance();
					new PushFrogData(messageId, "/click", "OpPush", "open").log();
                    return;
                }
            } else if (type == TYPE_HOMEWORK_CLOSED) {
                if (content.has(KEY_HOMEWORK_IDS)) {
                    handlePushedHomeworkClosed(context, content.getString(KEY_HOMEWORK_IDS));
                    return;
                }
            } else if (type == TYPE_CAPACITY_UPDATE) {
                // Type 5 needs no payload field, so it always returns here.
                handlePushedCapacityUpdate(context);
                return;
            } else if (type == TYPE_UNCOMMENT_HOMEWORK) {
                if (content.has(KEY_HOMEWORK_IDS)) {
                    handlePushedUncommentHomework(context, content.getString(KEY_HOMEWORK_IDS));
                    return;
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a wrong-typed field lands here and then reaches the fallback, so
            // the click is not dropped.
            LogUtils.error(TAG, "", e);
        }
        // Reached for unknown types, missing keys and parse errors; -1 makes the service launch
        // the app without opening a specific message. Example: {"type":2} with no homeworkIds ends
        // here.
        handlePushedMessage(context, -1, "");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        new StringBuilder("onNotificationMessageArrived is called. ").append(message.toString());
        LogUtils.debug(TAG);
		String content = message.getContent();
		// Empty content is skipped, and only type 1 arrivals with an mId are logged; nothing is
		// started on arrival.
		if (!StringUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				int type = json.optInt("type", -1);
				if (type == TYPE_ORIGINAL && json.has(KEY_MESSAGE_ID)) {
					int messageId = json.getInt(KEY_MESSAGE_ID);
					FrogLogger2.getInstance();
					new PushFrogData(messageId, "/event", "OpPush", "show").log();
				}
			} catch (Exception e) {
				LogUtils.error(TAG, "", e);
			}
		}
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        new StringBuilder("onCommandResult is called. ").append(message.toString());
        LogUtils.debug(TAG);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        new StringBuilder("onReceiveRegisterResult is called. ").append(message.toString());
        LogUtils.debug(TAG);
        String command = message.getCommand();
        // Only a successful register command (result code 0) forwards the id; other commands and
        // failed results are ignored.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            String regId = MiPushClient.getRegId(context);
            sendPushDeviceKeyIfNeeded(context, regId);
        }
    }
    
    private void sendPushDeviceKeyIfNeeded(Context context, String regId) {
        LogUtils.debug(TAG);        
        Intent intent = new Intent(context, PushMessageReceiverService.class);
        // Type 0 makes the service register the device; the registration id travels as channel_id.
        intent.putExtra("type", 0);
        intent.putExtra("channel_id", regId);
        context.startService(intent);
    }
    
    private void handlePushedMessage(Context context, int messageId, String url) {
    	Intent intent = new Intent(context, PushMessageReceiverService.class);
    	intent.putExtra("type", 1);
    	intent.putExtra("message_id", messageId);
    	intent.putExtra("url", url);
    	context.startService(intent);
    }
    
    /**
     * Types 2 and 6 pass the homework ids as the raw JSON string; the service parses it into an
     * Integer array.
     */
    private void handlePushedHomeworkClosed(Context context, String homeworkIds) {
    	Intent intent = new Intent(context, PushMessageReceiverService.class);
    	intent.putExtra("type", 2);
    	intent.putExtra("homework_ids", homeworkIds);
    	context.startService(intent);
    }

    private void handlePushedCapacityUpdate(Context context) {
        Intent intent = new Intent(context, PushMessageReceiverService.class);
        intent.putExtra("type", 5);
        context.startService(intent);
    }

    private void handlePushedUncommentHomework(Context context,
            String homeworkIds) {
        Intent intent = new Intent(context, PushMessageReceiverService.class);
        intent.putExtra("type", 6);
        intent.putExtra("homework_ids", homeworkIds);
        context.startService(intent);
    }
}
