/*
 * Receives Xiaomi push callbacks, logs each one through LogUtils2.error under the tag
 * MIPushReceiver, and passes what it learns to the static hooks on XiaomiPushTarget. Command
 * results update per-instance fields for the registration id, alias, account, topic and accepted
 * time window. Message callbacks wrap content, title and description in a StringTriple for
 * XiaomiPushTarget.pushCallback: onStart on arrival, onPrepare on click and onFinish for
 * pass-through messages. A register result also hands the stored registration id to
 * XiaomiPushTarget.pushReceiver as the token.
 */
package com.vallenix.android.solar.push.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.CommonUtils3;
import unnamed.ContextEventListener;
import unnamed.LogUtils2;
import unnamed.PushTokenListener;
import unnamed.StringTriple;
import unnamed.StringUtils;
import unnamed.XiaomiPushTarget;

public final class MiPushMessageReceiver extends PushMessageReceiver {
    private final String TAG;
    /**
     * Registration id from the last successful register result; onReceiveRegisterResult forwards
     * it as the token whenever it is non-null.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    /**
     * Start and end of the accepted time window, taken from the first and second arguments of a
     * successful accept-time command.
     */
    private String mStartTime;
    private String mEndTime;

    public MiPushMessageReceiver() {
        String str = "MIPushReceiver";
        TAG = str;
    }

    @Override
    public void onCommandResult(@NotNull Context context,
        @NotNull MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        LogUtils2.error(TAG, "onCommandResult: " + miPushCommandMessage);
        String str = "";
        String command = miPushCommandMessage.getCommand();
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        // First and second command arguments, or null when the message carries no argument list;
        // each branch below reads the one it needs, and only accept-time uses the second.
        String orNull = commandArguments != null ? CommonUtils3.getOrNull(commandArguments, 0)
            : null;
        String orNull2 =
            commandArguments != null ? CommonUtils3.getOrNull(commandArguments, 1) : null;
        // Each known command follows one pattern: result code 0 stores the argument in the
        // matching field and sets a fixed success text, while any other code appends the SDK's
        // reason to a FAIL prefix, so reason r gives COMMAND_REGISTER_FAIL:r.
        if ("register".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mRegId = orNull;
                str = "COMMAND_REGISTER_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_REGISTER_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("set-alias".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mAlias = orNull;
                str = "COMMAND_SET_ALIAS_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_SET_ALIAS_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("unset-alias".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mAlias = orNull;
                str = "COMMAND_UNSET_ALIAS_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_UNSET_ALIAS_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("set-account".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mAccount = orNull;
                str = "COMMAND_SET_ACCOUNT_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_SET_ACCOUNT_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("unset-account".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mAccount = orNull;
                str = "COMMAND_UNSET_ACCOUNT_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_UNSET_ACCOUNT_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("subscribe-topic".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mTopic = orNull;
                str = "COMMAND_SUBSCRIBE_TOPIC_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_SUBSCRIBE_TOPIC_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("unsubscibe-topic".equals(command)) {

            if (miPushCommandMessage.getResultCode() == 0) {
                mTopic = orNull;
                str = "COMMAND_UNSUBSCRIBE_TOPIC_SUCCESS";
            } else {
                str = StringUtils.builder("COMMAND_UNSUBSCRIBE_TOPIC_FAIL: ")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else if ("accept-time".equals(command)) {

            // Both arguments become the window bounds, so arguments a and b produce the text
            // COMMAND_SET_ACCEPT_TIME:startTime:aendTime:b.
            if (miPushCommandMessage.getResultCode() == 0) {
                mStartTime = orNull;
                mEndTime = orNull2;
                str = StringUtils.builder("COMMAND_SET_ACCEPT_TIME:startTime:").append(mStartTime)
                    .append("endTime:").append(mEndTime).toString();
            } else {
                str = StringUtils.builder("COMMAND_SET_ACCEPT_TIME_FAIL:")
                    .append(miPushCommandMessage.getReason()).toString();
            }
        } else {
            // Commands outside this list only log the SDK's reason; a null reason prints as
            // onCommandResult: null.
            String reason = miPushCommandMessage.getReason();
            str = reason;
        }
        LogUtils2.error(TAG, "onCommandResult: " + str);
    }

    @Override
    public void onNotificationMessageArrived(@NotNull Context context,
        @NotNull MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        // Logs the arrival time in milliseconds with title, description and content before the
        // full message dump.
        LogUtils2.error(TAG, StringUtils.builder("time:").append(System.currentTimeMillis())
            .append(" title:").append(miPushMessage.getTitle())
            .append(" desc:").append(miPushMessage.getDescription())
            .append(" content:").append(miPushMessage.getContent()).toString());
        String title = miPushMessage.getTitle(), desc = miPushMessage.getDescription(),
            content = miPushMessage.getContent();

        LogUtils2.error(TAG, "onNotificationMessageArrived: " + miPushMessage);
        LogUtils2.error(TAG, "onNotificationMessageArrived: " + content);
        // pushCallback is a static hook that may be unset, in which case the message is only
        // logged; the triple order is content, title, description.
        ContextEventListener contextEventListener = XiaomiPushTarget.pushCallback;
        if (contextEventListener != null) {
            contextEventListener.onStart(context, new StringTriple(content, title, desc));
        }
        // A non-empty topic wins; the alias is recorded only when the message has no topic, and
        // neither field changes when both are empty.
        String topic = miPushMessage.getTopic();
        if (!(topic == null || topic.length() == 0)) {
            mTopic = miPushMessage.getTopic();
        } else {
            String alias = miPushMessage.getAlias();
            if (!(alias == null || alias.length() == 0)) {
                mAlias = miPushMessage.getAlias();
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(@NotNull Context context,
        @NotNull MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        String title = miPushMessage.getTitle(), desc = miPushMessage.getDescription(),
            content = miPushMessage.getContent();

        LogUtils2.error(TAG, "onNotificationMessageClicked: " + miPushMessage);
        LogUtils2.error(TAG, "onNotificationMessageClicked: " + content);
        // A click reaches the same hook as an arrival, but through onPrepare instead of onStart.
        ContextEventListener contextEventListener = XiaomiPushTarget.pushCallback;
        if (contextEventListener != null) {
            contextEventListener.onPrepare(context, new StringTriple(content, title, desc));
        }
        // Same topic-before-alias rule as on arrival.
        String topic = miPushMessage.getTopic();
        if (!(topic == null || topic.length() == 0)) {
            mTopic = miPushMessage.getTopic();
        } else {
            String alias = miPushMessage.getAlias();
            if (!(alias == null || alias.length() == 0)) {
                mAlias = miPushMessage.getAlias();
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(@NotNull Context context,
        @NotNull MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        String title = miPushMessage.getTitle(), desc = miPushMessage.getDescription(),
            content = miPushMessage.getContent();
        LogUtils2.error(TAG, "onReceivePassThroughMessage: " + miPushMessage);
        LogUtils2.error(TAG, "onReceivePassThroughMessage: " + content);
        // Pass-through messages reach the hook through onFinish.
        ContextEventListener contextEventListener = XiaomiPushTarget.pushCallback;
        if (contextEventListener != null) {
            contextEventListener.onFinish(context, new StringTriple(content, title, desc));
        }
        // Same topic-before-alias rule as the other message callbacks.
        String topic = miPushMessage.getTopic();
        if (!(topic == null || topic.length() == 0)) {
            mTopic = miPushMessage.getTopic();
        } else {
            String alias = miPushMessage.getAlias();
            if (!(alias == null || alias.length() == 0)) {
                mAlias = miPushMessage.getAlias();
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(@NotNull Context context,
        @NotNull MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        LogUtils2.error(TAG, "onReceiveRegisterResult: " + miPushCommandMessage);
        String command = miPushCommandMessage.getCommand();
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        // The first argument is the registration id; unlike onCommandResult, a failed register
        // logs a fixed FAIL text without the reason.
        String id =
            commandArguments != null ? CommonUtils3.getOrNull(commandArguments, 0) : null;
        String str = "";
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                mRegId = id;
                str = "COMMAND_REGISTER_SUCCESS";
            } else {
                str = "COMMAND_REGISTER_FAIL";
            }
        } else {
            String reason = miPushCommandMessage.getReason();
            str = reason;
        }
        LogUtils2.error(TAG, "onReceiveRegisterResult: " + str);
        LogUtils2.error(TAG,
            StringUtils.builder("onReceiveRegisterResult: ").append(mRegId).toString());
        // The id forwarded is whatever mRegId holds, so a failed result still forwards an id
        // stored earlier on this instance; while mRegId is null, or no receiver is set, nothing is
        // sent.
        if (mRegId != null) {
            PushTokenListener receiver = XiaomiPushTarget.pushReceiver;
            if (receiver != null) {
                receiver.onToken(mRegId, 4);
            }
        }
    }
}
