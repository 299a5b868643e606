/*
 * Preview shown while assigning new homework: every pick can be deleted, the action button stays
 * enabled, and the menu offers reorder, PDF export and share. Saving stores the picks as a draft
 * and goes home. Posting first offers to create a group when the stored group count is 0,
 * otherwise publishes with group id -1. When the last pick is removed, the page returns to the
 * pick-questions page instead of showing an empty list.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogFragment;
import unnamed.BroadcastRegistry;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.TopRightMoreDialog;

public class HomeworkPreviewAssignActivity extends HomeworkPreviewActivity {

    @Override
    public final boolean isDeletable() {
        return true;
    }

    @Override
    public final void onItemClicked(PickItem pickItem) {
        ActivityUtils.startQuestionDetailDelete(this, pickItem.getId(),
                0);
    }

    @Override
    public final boolean canPublish() {
        return true;
    }

    /**
     * Built once and cached in menuItems; ids 4, 0 and 1 match the branches in onMenuItemSelected.
     */
    @Override
    public final List<TopRightMoreDialog.MenuItem2> getMenuItems() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new TopRightMoreDialog.MenuItem2(4,getString(R.string.reorder),R.drawable.icon_reorder));
            menuItems.add(new TopRightMoreDialog.MenuItem2(0,getString(R.string.export_pdf),R.drawable.icon_export_pdf));
            menuItems.add(new TopRightMoreDialog.MenuItem2(1,getString(R.string.share_homework),R.drawable.icon_share_homework));
        }
        return menuItems;
    }

    /**
     * Nothing is loaded here; the page shows whatever picks DraftStore already holds.
     */
    @Override
    public final void loadData(Bundle savedInstanceState) {

    }


    @Override
    public final void initViews() {
        super.initViews();
        titleBar.setTitle("已选题目");
        actionView.setText("保存，稍后发布");
    }

    @Override
    public final void onExportClicked() {
        FrogLogger2.getInstance().logClick(getPageName(), "export");
    }

    @Override
    public final void onShareClicked() {
        FrogLogger2.getInstance().logClick(getPageName(), "share");
    }

    @Override
    public final void saveHomework() {
        // The button is disabled first, so a second tap cannot save the draft twice before home
        // opens.
        actionView.setEnabled(false);
        FrogLogger2.getInstance().logClick(getPageName(), "save");
        DraftStore.getInstance().saveDraft(DraftStore.getInstance().getPickItems());
        ActivityUtils.startHome(HomeworkPreviewAssignActivity.this);
    }

    @Override
    public final void onPostClicked() {
        // A count of 0 shows CreateGroupDialog; any other value publishes directly with -1 as the
        // group id.
        int sharePromptState = UniPrefStore.getInstance().getGroupCount();
        if (sharePromptState == 0) {
            FrogLogger2.getInstance().logEvent(getPageName() + "/Dialog", "show");
            pageDelegate.getOrAddFragment(CreateGroupDialog.class);
        } else {
            publish(-1L);
        }
    }

    @Override
    public final void refreshData() {
        // With no picks left, this page goes back to AssignPickQuestionsActivity with the
        // activities above it cleared, and the base refresh is skipped.
        if (DraftStore.getInstance().getCount() == 0) {
            ActivityUtils.startActivityClearTop(HomeworkPreviewAssignActivity.this,
                    AssignPickQuestionsActivity.class);
        } else {
            super.refreshData();
        }
    }

    @Override
    public final void onReceive2(Intent intent) {
        boolean isCreateGroup = false;
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            String dialogName = intent.getStringExtra("DIALOG_CLASS");
            int hashCode = intent.getIntExtra("broadcast_handler_hash",
                    DEFAULT_ID);
            // The click counts only when it comes from CreateGroupDialog and carries this
            // activity's hashCode. The picks are then saved as a draft, and its id opens the group
            // name editor.
            isCreateGroup = CreateGroupDialog.class.getName().equals(dialogName)
                    && this.hashCode() == hashCode;
        }
        if (isCreateGroup) {
            long draftId = DraftStore.getInstance().saveDraft(
                    DraftStore.getInstance().getPickItems());
            ActivityUtils.startEditGroupNameDescByDraft(HomeworkPreviewAssignActivity.this,
                    draftId, true);
        }
        // The base handler still runs, so delete confirmations and PDF cancellations keep working.
        super.onReceive2(intent);
    }

    /**
     * The positive button reads "not now" and the negative one "go create a group"; clicks and
     * cancels are logged under "Preview/Dialog".
     */
    public static class CreateGroupDialog extends AlertDialogFragment {
        @Override
        public final String getPositiveText() {
            return "暂不建群";
        }

        @Override
        public final String getNegativeText() {
            return "去建群";
        }

        @Override
        public final String getDesc() {
            return "创建后，将作业发布到作业群。";
        }

        @Override
        public final String getTitle() {
            return "尚未创建作业群";
        }

        @Override
        public final int getNegativeTextColorRes() {
            return R.color.text_003;
        }

        @Override
        public final void onButtonClicked() {
            FrogLogger2.getInstance().logClick("Preview/Dialog", "createGroup");
            super.onButtonClicked();
        }

        @Override
        public final void onCancelClick() {
            FrogLogger2.getInstance().logClick("Preview/Dialog", "cancel");
            super.onCancelClick();
        }

    }

    @Override
    public final String getPageName() {
        return "Preview";
    }

    @Override
    public final BroadcastRegistry getOwner() {
        // Adds the button-click receiver on top of the receivers the base already registers.
        BroadcastRegistry registry = super.getOwner();
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }
}
