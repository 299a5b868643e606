/*
 * Base for the three "assign again" preview pages. It logs each preview action under the
 * subclass's homework id and log page, then passes control to the parent or to a subclass hook.
 * Subclasses supply the discard dialog texts, the id, canPublish and onDeleteHomework. When
 * canPublish reports a change, a back press shows DiscardDialog instead of leaving. The dialog's
 * button broadcast reaches onReceive2 through the receiver that getOwner registers, and it closes
 * the page only when it names DiscardDialog and this instance's hash code.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import unnamed.AlertDialogFragment;
import unnamed.BroadcastRegistry;
import unnamed.DraftStore;
import unnamed.FrogLogger2;

/**
 * 预览再留一份作业相关页面
 *
 * 子类：
 * {@link HomeworkPreviewReassignDraftActivity}
 * {@link HomeworkPreviewReassignLaterPublishActivity}
 * {@link HomeworkPreviewReassignPublishActivity}
 */
public abstract class HomeworkPreviewReassignActivity extends HomeworkPreviewActivity {

    /**
     * Title of the discard dialog that onBackPressed opens when canPublish is true.
     */
    public abstract String getDialogTitle();

    public abstract String getDialogMessage();

    /**
     * Every click log on this page uses this id, and each subclass reads it from the draft or
     * homework it loaded, so that data must be set before any click.
     */
    public abstract int getHomeworkId();

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setButtonColors(R.drawable.selector_bar_item_add, R.drawable.selector_bar_item_more);
        // getDefaultTitle comes from loaded data in two subclasses and is a fixed label in the
        // third.
        titleBar.setTitle(getDefaultTitle());
        actionView.setText("保存修改");
    }

    @Override
    public void onPostClicked() {
        // Logs only; each subclass calls this first and then publishes or asks for a group itself.
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "publish");
    }

    @Override
    public final void onShareClicked() {
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "share");
    }

    @Override
    public final void onExportClicked() {
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "export");
    }

    @Override
    public void submitChanges() {
        // Logs only; subclasses call this and then do their own saving.
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "save");
    }

    @Override
    public final boolean isDeletable() {
        return true;
    }

    @Override
    public final void onMenuItemSelected(int position) {
        // "more" is logged for every menu choice before it is dispatched by position.
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "more");
        switch (position) {
            case 2:
                FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "newDraft");
                // Stores the current working pick list as a new draft, then returns to the home
                // screen.
                DraftStore.getInstance().saveDraft(DraftStore.getInstance().getCurrentPickItems());
                ActivityUtils.startHome(this);
                break;
            case 3:
                onDeleteHomework();
                break;
            default:
                // Positions other than 2 and 3, such as 0, 1 and 4, are left to the parent.
                super.onMenuItemSelected(position);
                break;
        }
    }

    /**
     * Does nothing by default; the draft and scheduled pages override it to show a delete
     * confirmation.
     */
    public void onDeleteHomework() {

    }

    @Override
    public final void onBackClicked() {
        // Logged as "add" because the title bar's back button opens the question picker; the
        // source type tells the picker which flow it serves.
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "add");
        ActivityUtils.startAssignPickQuestions(this, getSourceType());
    }

    @Override
    public final void onItemClicked(PickItem pickItem) {
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "view");
        ActivityUtils.startQuestionDetailDelete(this, pickItem.getId(), getSourceType());
    }

    @Override
    public final void onItemRemoved(PickItem pickItem) {
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "remove");
        super.onItemRemoved(pickItem);
    }

    @Override
    public final void onBackPressed() {
        FrogLogger2.getInstance().logHomeworkClick(getHomeworkId(), getLogPage(), "back");
        // A changed page asks before it closes, and the return stops super from closing it right
        // away.
        if (canPublish()) {
            Bundle args = new Bundle();
            args.putString("title", getDialogTitle());
            args.putString("message", getDialogMessage());
            pageDelegate.showDialog(DiscardDialog.class, args);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public BroadcastRegistry getOwner() {
        BroadcastRegistry broadcastRegistry = super.getOwner();
        broadcastRegistry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return broadcastRegistry;
    }

    @Override
    public void onReceive2(Intent intent) {
        // 仅处理本页面弹出的放弃对话框
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")
                && DiscardDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
            // Finishing here, after the user confirms the discard dialog, is how a changed page
            // actually leaves; the broadcast still goes to super afterwards.
            finish();
        }
        super.onReceive2(intent);
    }

    @Override
    public final void onDataLoaded() {
    }

    /**
     * Reads its title and message from the Bundle that onBackPressed builds, and labels the
     * negative button "放弃" (discard).
     */
    public static class DiscardDialog extends AlertDialogFragment {

        @Override
        public final String getDesc() {
            return arguments.getString("message");
        }

        @Override
        public final String getTitle() {
            return arguments.getString("title");
        }

        @Override
        public final String getNegativeText() {
            return "放弃";
        }
    }
}
