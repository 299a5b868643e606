/*
 * Handles, on the IntentService worker thread, the requests that the push receiver queues, and
 * dispatches on the integer "type" extra. Type 0 registers the device with the server once and
 * keeps the returned id in preferences. Type 1 opens a pushed message, types 2 and 6 open a
 * homework report, and type 5 opens a group's member list. Each navigation path builds the app's
 * launch intent and starts only that when the user is logged out or a request fails. Because the
 * work runs off the main thread, the blocking syncCall requests are made directly.
 */
package com.vallenix.android.t.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.activity.group.GroupMemberListActivity;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.PushDevice;

import java.util.List;

import unnamed.UserSession;
import unnamed.TextCompare;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.MainThreadUtils;
import unnamed.NotificationHelper;
import unnamed.PushHelper;
import unnamed.StringUtils;
import unnamed.PushDeviceApi;
import unnamed.CommonUtils3;
import unnamed.CommonUtils5;
import unnamed.HomeworkGroupListApi;
import unnamed.HomeworkRequest;
import unnamed.AppPrefs;

public class PushMessageReceiverService extends IntentService {

	public PushMessageReceiverService() {
		super("PushMessageReceiverService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
        // A missing type yields -1, which, like any value without a case, does nothing.
        int type = intent.getIntExtra("type", -1);

        switch (type) {
            case (-1):
                break;
            case (0):
                String channelId = intent.getStringExtra("channel_id");
                handlePushDeviceRegister(channelId);
                break;
            case (1):
                int messageId = intent.getIntExtra("message_id", -1);
                String url = intent.getStringExtra("url");
                handlePushedMessage(messageId, url);
                break;
            case (2):
                String homeworkIds = intent.getStringExtra("homework_ids");
                handlePushedHomeworkClosed(
                        JsonUtils.fromJson(homeworkIds,
                                Integer[].class));
                break;
            case (5): 
                // Logged-out users get only the launcher. Logged-in users with at least one group
                // get the first group's member list stacked above the launcher, so Back returns to
                // the start screen. An empty group list or a failed request starts the launcher
                // alone.
                Intent launchApp = getPackageManager().getLaunchIntentForPackage(getPackageName());
                UserSession.getInstance();
                if (!UserSession.getInstance().isLoggedIn()) {
                    startActivity(launchApp);
                } else {
                    try {
                        List<Group> groups = (List<Group>) new HomeworkGroupListApi().syncCall(null);
                        if (CommonUtils3.isCollectionEmpty(groups)) {
                            startActivity(launchApp);
                        } else {
                            Intent intent1 = new Intent(PushMessageReceiverService.this
                                    .getApplicationContext(), GroupMemberListActivity.class);
                            intent1.putExtra("group",
                                    groups.get(0).writeJson());
                            startActivities(new Intent[] { launchApp, intent1 });
                        }
                    } catch (Exception e) {
                        LogUtils.error(this, "", e);
                        startActivity(launchApp);
                    }
                }
                break;
            case (6):
                String ids = intent.getStringExtra("homework_ids");
                // Type 6 reuses the homework-closed handling, so both types end in the same report
                // or welcome screen.
                handlePushedHomeworkClosed(JsonUtils.fromJson(ids, Integer[].class));
                break;
        }
	}
	
	private void handlePushDeviceRegister(String channelId) {
		// only register once
        AppPrefs.getInstance();
        String deviceKey = AppPrefs.getPreferences().getString("push.device.key", "");
        // Returns when a device key is already stored or the channel id is empty; in either case
        // no request is sent.
        if (!StringUtils.isEmpty(deviceKey) || !StringUtils.isNotEmpty(channelId)) {
            return;
        }

        PushDevice pushDevice = PushDevice.newInstance(channelId);
        try {
            PushDevice newPushDevice = new PushDeviceApi(pushDevice)
                    .syncCall(null);
            if (newPushDevice != null) {
                AppPrefs.getInstance();
                // The server-assigned id is stored as a string, so id 42 becomes "42". A null
                // response stores nothing, so a later registration result will try again.
                deviceKey = String.valueOf(newPushDevice.getId());
                AppPrefs.getPreferences().edit()
                        .putString("push.device.key", deviceKey).commit();
            }
        } catch (ApiException e) {
            LogUtils.error(this, "", e);
        } catch (RequestAbortedException e) {
            LogUtils.error(this, "", e);
        }
	}

    private void handlePushedMessage(int messageId, String url) {
        // A real message id launches the app only when the user is logged out; -1, the receiver's
        // fallback, always launches it.
        if (messageId != -1) {
            UserSession.getInstance();
            if (!UserSession.getInstance().isLoggedIn()) {
                Context applicationContext = MainThreadUtils.getAppContext();
                Intent intent = applicationContext.getPackageManager()
                        .getLaunchIntentForPackage(applicationContext.getPackageName());
                applicationContext.startActivity(intent);
            }
        } else {
            Context applicationContext = MainThreadUtils.getAppContext();
            Intent intent = applicationContext.getPackageManager()
                    .getLaunchIntentForPackage(applicationContext.getPackageName());
            applicationContext.startActivity(intent);
        }

		// An empty url with a positive id opens the message itself. A non-empty url only selects
		// the second branch, and PushHelper rebuilds the address it opens from the message id.
		if (StringUtils.isEmpty(url)) {
            if (messageId > 0) {
                NotificationHelper.openMessage(messageId);
            }
		} else {
			url = PushHelper.getMessageUrl(messageId);
			PushHelper.urlHandler.open(url);
		}
    }

	private void handlePushedHomeworkClosed(Integer[] ids) {
        Intent launchApp = getPackageManager().getLaunchIntentForPackage(getPackageName());

        UserSession.getInstance();
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(launchApp);
        } else {
            try {
                // Exactly one id opens that homework's report above the launcher, so "[12]"
                // fetches homework 12. An empty array or several ids go to WelcomeActivity, and
                // CLEAR_TOP removes any activities above an existing instance.
                if (!CommonUtils5.isEmptyArray(ids) && ids.length <= 1) {
                    Homework homework = (Homework) new HomeworkRequest(ids[0]).syncCall(null);
                    Intent intent2 = new Intent(PushMessageReceiverService.this
                            .getApplicationContext(), HomeworkReportActivity.class);
                    intent2.putExtra("homework",
                            homework.writeJson());
                    startActivities(new Intent[] { launchApp, intent2 });
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // A failed homework request or JSON write leaves only the launcher started.
                LogUtils.error(this, "", e);
                startActivity(launchApp);
            }
        }
	}
}
