/*
 * Preview page that reopens a locally stored draft. loadData finds the draft by the long
 * "homework_id" extra and finishes when none is found. On first creation it copies the draft's
 * picks into DraftStore's working list, and canPublish compares that list with the draft's own
 * list. Saving writes the working list back into the stored draft and goes home; publishing needs
 * at least one group. Results from the delete and create-group dialogs arrive in onReceive2, and a
 * refresh that leaves zero questions deletes the draft.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.IntentRequest;
import unnamed.IntentResult;
import unnamed.LogUtils;
import unnamed.TopRightMoreDialog.MenuItem2;

/**
 * 作业草稿再留一份
 */
public class HomeworkPreviewReassignDraftActivity extends HomeworkPreviewReassignActivity {

    /**
     * Set in loadData; it stays null when the lookup fails, and then the page finishes, which is
     * why initViews checks it.
     */
    public DraftHomework draft;

    @Override
    public final String getLogPage() {
        return "UniReport/Draft";
    }

    @Override
    public final int getHomeworkId() {
        // Logging uses getId, while every store lookup below uses getDraftId.
        return draft.getId();
    }

    @Override
    public final String getDialogTitle() {
        return "放弃修改？";
    }

    @Override
    public final String getDialogMessage() {
        return "草稿内容有变化";
    }

    @Override
    public final String getDefaultTitle() {
        return draft.getTitle();
    }

    @Override
    public final void loadData(Bundle savedInstanceState) {
        try {
            // -1 is the fallback when the extra is missing; then no lookup happens and draft stays
            // null.
            long draftId = getIntent().getLongExtra("homework_id", -1);
            if (draftId != -1) {
                draft = DraftStore.getInstance().getDraft(draftId);
            }
        } catch (Exception e) {
            // Any failure is only logged and ends up the same as a missing draft.
            LogUtils.logException(this, e);
        }

        if (draft == null) {
            finish();
            return;
        }

        // Runs only on first creation, so after recreation the working list is not overwritten and
        // the user's edits are kept.
        if (savedInstanceState == null) {

            // 初始化所选列表
            List<PickItem> pickItemList = draft.getPickItemList();
            DraftStore.getInstance();
            // The new ArrayList copies the list, so edits to the working list leave the draft's
            // own list unchanged for canPublish to compare against.
            DraftStore.getInstance().pickItems = new ArrayList<PickItem>(pickItemList);

            List<Integer> questionIds = new ArrayList<Integer>();
            for (PickItem pickItem : pickItemList) {
                questionIds.addAll(pickItem.getQuestionIds());
            }
            FrogLogger2.getInstance().logHomeworkEvent(
                    draft.getId(),
                    "UniReport/Draft"
            );

            // The favorite sets are read again, for the favorite marks of the draft's questions.
            GroupCache.load(pageDelegate, true);
        }
    }

    @Override
    public final List<MenuItem2> createMenuItems()  {
        // Built once and cached; ids 2 and 3 match the base class's save-as-new-draft and delete
        // cases.
        if (menuItems == null) {
            menuItems = new ArrayList<MenuItem2>();
            menuItems.add(new MenuItem2(4, getString(R.string.reorder), R.drawable.icon_reorder));
            menuItems.add(new MenuItem2(0, getString(R.string.export_pdf), R.drawable.icon_export_pdf));
            menuItems.add(new MenuItem2(1, getString(R.string.share_draft), R.drawable.icon_share_homework));
            menuItems.add(new MenuItem2(2, getString(R.string.save_as_draft), R.drawable.icon_save_as));
            menuItems.add(new MenuItem2(3, "删除草稿", R.drawable.icon_delete));
        }
        return menuItems;
    }

    @Override
    public final boolean canPublish() {
        // List.equals compares element by element in order, so reordering counts as a change:
        // draft [A, B] with working list [B, A] gives true.
        return !draft.getPickItemList().equals(DraftStore.getInstance().getCurrentPickItems());
    }

    @Override
    public final void initViews() {
        // Skips setup when loadData found no draft, because getDefaultTitle would read draft.
        if (draft == null) {
            return;
        }
        super.initViews();
    }

    @Override
    public final void onPostClicked() {
        super.onPostClicked();

        // With no groups there is nowhere to publish, so the create-group dialog is shown; its
        // result opens group editing for this draft in onReceive2.
        if (UniPrefStore.getInstance().getGroupCount() == 0) {
            FrogLogger2.getInstance().logEvent("Preview/Dialog", "show");
            pageDelegate.showDialog(HomeworkPreviewAssignActivity.CreateGroupDialog.class);
        } else {
            publish(draft.getDraftId());
        }
    }

    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry broadcastRegistry = super.getOwner();
        broadcastRegistry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return broadcastRegistry;
    }

    @Override
    public final void submitChanges() {
        super.submitChanges();
        long draftId = draft.getDraftId();
        List<PickItem> pickItems = DraftStore.getInstance().getCurrentPickItems();
        // 更新本地保存的对应草稿
        List<DraftHomework> drafts = UniPrefStore.getInstance().getDraftHomeworks();
        // Updates the first stored draft whose draftId matches, replacing its picks and recounting
        // its questions; when none matches, the list is saved unchanged.
        for (DraftHomework draftHomework : drafts) {
            if (draftHomework.getDraftId() == draftId) {
                draftHomework.setPickItemList(pickItems);
                draftHomework.setQuestionCount(DraftStore.countQuestions(pickItems));
                break;
            }
        }
        UniPrefStore.getInstance().saveDraftHomeworks(drafts);
        ActivityUtils.startHome(this);
    }

    @Override
    public final void refreshData() {
        // Removing the last question deletes the stored draft and closes the page rather than
        // showing an empty preview.
        if (DraftStore.getInstance().getQuestionCount() == 0) {
            DraftStore.getInstance().deleteDraft(draft.getDraftId());
            finish();
        } else {
            super.refreshData();
        }
    }

    @Override
    public final void onDeleteHomework() {
        FrogLogger2.getInstance().logHomeworkClick(draft.getId(), "UniReport/Draft", "delete");
        pageDelegate.showDialog(HomeworkReportFooter.DeleteConfirm.class);
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentResult result = new IntentRequest(intent);
            // isRequestFor ties the button broadcast to this activity and to the given dialog
            // class.
            if (result.isRequestFor(this, HomeworkReportFooter.DeleteConfirm.class)) {
                DraftStore.getInstance().deleteDraft(draft.getDraftId());
                finish();
            } else if (result.isRequestFor(this, HomeworkPreviewAssignActivity.CreateGroupDialog.class)) {
                ActivityUtils.startEditGroupNameDescByDraft(this, draft.getDraftId(), false);
            }

        }
        // Always passed on, so the base class's discard dialog handling still runs.
        super.onReceive2(intent);
    }

    @Override
    public final int getSourceType() {
        // Source type 2 is what the base class passes to the question picker and the question
        // detail screen.
        return 2;
    }
}
