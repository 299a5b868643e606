/*
 * Lets the user edit a group bulletin and post it, with dialogs guarding both leaving and sending.
 * The text arrives in the "content" extra and is kept as originalContent, and every later check
 * compares it with the trimmed editor text from getContent. Pressing back with changes opens
 * DiscardChangesDialog, and the title bar's right button either saves at once or opens
 * ConfirmSendDialog. The dialogs' answers come back as broadcasts handled in onReceive, which ends
 * in saveBulletin or finish. saveBulletin posts through PostGroupBulletinApi and closes the screen
 * only when the post succeeds.
 */
package com.vallenix.android.t.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Bulletin;
import com.vallenix.android.t.exception.NotLoginException;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;

import unnamed.AlertDialogFragment;
import unnamed.FrogLogger2;
import unnamed.ApiTask;
import unnamed.AppHelper;
import unnamed.BroadcastRegistry;
import unnamed.BulletinApiTask;
import unnamed.BulletinTextWatcher;
import unnamed.CommonUtils4;
import unnamed.IntentRequest;
import unnamed.IntentResult;
import unnamed.LogUtils;
import unnamed.PostGroupBulletinApi;
import unnamed.UserSession;
import unnamed.ViewId;

public class EditGroupBulletinActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private TextBackBar titleBar;
    @ViewId(R.id.edit_bulletin)
    private EditText editBulletin;

    /**
     * Untrimmed text the screen opened with, never null after onCreate. It is compared with the
     * trimmed editor text, so an original of "Hi " counts as changed even if untouched, because
     * getContent returns "Hi".
     */
    public String originalContent;
    public TextBackBar.TextBackBarDelegateAdapter titleBarDelegate = new TextBackBar.TextBackBarDelegateAdapter() {
        @Override
        public void onRightClick(CheckedTextView checkedTextView) {
            FrogLogger2.getInstance().logClick(getPageName(), "send");
            // Blank content is saved directly, anything else asks for confirmation first
            if (CommonUtils4.isBlank(getContent())) {
                // A blank post skips the dialog. If the original was blank too, saveBulletin just
                // finishes; if the original had text, it posts an empty bulletin.
                saveBulletin();
            } else {
                // Nothing is sent here; sending happens when onReceive sees this dialog's button
                // broadcast.
                pageDelegate.showDialog(ConfirmSendDialog.class);
            }
        }
    };

    @Override
    public BroadcastRegistry createBroadcastRegistry() {
        // Subscribes to the two dialog outcome broadcasts so onReceive sees them, while keeping
        // the receivers the base class registered.
        BroadcastRegistry broadcastRegistry = super.createBroadcastRegistry();
        broadcastRegistry.addReceiver("DIALOG_CANCELED", this);
        broadcastRegistry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return broadcastRegistry;
    }

    @Override
    public void onBackPressed() {
        FrogLogger2.getInstance().logClick(getPageName(), "cancel");
        if (!getContent().equals(originalContent)) {
            // Back with unsaved edits only asks here; the activity closes later, from onReceive.
            pageDelegate.showDialog(DiscardChangesDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        originalContent = getIntent().getStringExtra("content");

        // The extra may be absent, so an empty string is used, which keeps the equals calls and
        // setSelection working.
        if (originalContent == null) {
            originalContent = "";
        }

        titleBar.setDelegate(titleBarDelegate);
        // The send button starts disabled; the watcher added below is handed this activity and
        // receives each text change.
        titleBar.setRightEnabled(false);

        editBulletin.setText(originalContent);
        // Puts the cursor after the existing text, so typing appends to it.
        editBulletin.setSelection(originalContent.length());
        editBulletin.addTextChangedListener(new BulletinTextWatcher(this));
    }

    @Override
    public void onReceive(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            // A cancel of the discard dialog closes the screen only when the broadcast's handler
            // hash equals this instance's hashCode, so broadcasts for another activity are
            // ignored; a missing hash reads as 0.
            if (DiscardChangesDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                    && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                finish();
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // IntentRequest wraps the broadcast and matches both the dialog class and this
            // activity; only the send confirmation leads to an action here.
            IntentResult intentRequest = new IntentRequest(intent);
            if (intentRequest.matches(this, DiscardChangesDialog.class)) {
            } else if (intentRequest.matches(this, ConfirmSendDialog.class)) {
                saveBulletin();
            }
        } else {
            super.onReceive(intent);
        }
    }

    /**
     * Asks whether to drop the edits; its outcome reaches onReceive as a broadcast.
     */
    public static class DiscardChangesDialog extends AlertDialogFragment {

        @Override
        public String getTitle() {
            return "是否放弃修改";
        }

        @Override
        public String getPositiveText() {
            return "放弃";
        }

        @Override
        public String getNegativeText() {
            return "继续编辑";
        }
    }

    /**
     * Only the title is overridden, so its buttons come from AlertDialogFragment; its button
     * broadcast leads to saveBulletin.
     */
    public static class ConfirmSendDialog extends AlertDialogFragment {

        @Override
        public String getTitle() {
            return "群公告将立即发送给群内所有学生";
        }
    }

    public void saveBulletin() {
        final String content = getContent();

        // Nothing changed, so the screen closes without a request.
        if (content.equals(originalContent)) {
            finish();
            return;
        }

        // Forbidden words stop the post and leave the screen open with a notice.
        if (AppHelper.getInstance().containsForbiddenWord(content)) {
            CommonUtils4.showStyledText("群公告不可包含敏感信息", false);
            return;
        }

        // A missing group_id extra yields -1, which is sent as is.
        int groupId = getIntent().getIntExtra("group_id", -1);

        int userId;
        try {
            // Without a logged-in user the failure is only logged, and the screen stays open with
            // no message.
            userId = UserSession.getInstance().getUserIdOrThrow();
        } catch (NotLoginException e) {
            LogUtils.logException(this, e);
            return;
        }

        Bulletin bulletin = new Bulletin();
        bulletin.setContent(content);
        // Anonymous subclass that runs as a BulletinApiTask and decides what the screen does with
        // the server's answer.
        PostGroupBulletinApi postGroupBulletinApi = new PostGroupBulletinApi(userId, groupId, bulletin) {
            @Override
            public Class<? extends ApiTask> getTaskClass() {
                return BulletinApiTask.class;
            }

            @Override
            public void onSuccess(Void data) {
                CommonUtils4.showToastText("修改成功");
                // Closes only after the server accepts, so a failure leaves the text in place for
                // another try.
                EditGroupBulletinActivity.this.finish();
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.logException(EditGroupBulletinActivity.this, e);
                CommonUtils4.showStyledText("修改失败", false);
            }
        };

        postGroupBulletinApi.execute(this);
    }

    /**
     * Static accessor that gives other classes the private title bar.
     */
    public static TextBackBar getTitleBar(EditGroupBulletinActivity activity) {
        return activity.titleBar;
    }

    /**
     * Trimmed, so leading and trailing whitespace never counts as a change or as content.
     */
    public String getContent() {
        return editBulletin.getText().toString().trim();
    }

    @Override
    public String getPageName() {
        return "Billboard";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_edit_bulletin;
    }
}
