/*
 * Preview page for a homework set to publish later. loadData parses the homework from a JSON
 * extra. On first creation it resets DraftStore and starts a load task; on recreation it restores
 * the original question ids and sets restored. canPublish compares those ids with the flattened
 * ids of the working list. Saving sends a PUT of the sheet and, on success, either publishes
 * through a callback or goes home. Publish confirmation saves first only when the list changed.
 * Deleting, or emptying the list after a restore, runs DeleteGroupCallback with the homework id.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseContentFragment;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils3;
import unnamed.DeleteGroupCallback;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.IntentRequest;
import unnamed.IntentResult;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PutHomeworkSheetApiBase;
import unnamed.StringUtils;
import unnamed.TopRightMoreDialog.MenuItem2;

/**
 * 定时发布作业再留一份
 */
public class HomeworkPreviewReassignLaterPublishActivity extends HomeworkPreviewReassignActivity {

    /**
     * Static so the static PublishedTimeDialog can read the publish time; each new page overwrites
     * it.
     */
    public static Homework homework;

    /**
     * True only after recreation from saved state; refreshData requires it before deleting.
     */
    public boolean restored = false;
    public ArrayList<Integer> questionIds; // 原作业的题目 id，用于判断是否有修改

    /**
     * Zero-padded year.month.day hour:minute, used for the publish tip under the list.
     */
    public static final SimpleDateFormat publishTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    @Override
    public final String getLogPage() {
        return "UniReport/Timer";
    }

    @Override
    public final int getHomeworkId() {
        return homework.getId();
    }

    @Override
    public final String getDialogTitle() {
        return "放弃修改？";
    }

    @Override
    public final String getDialogMessage() {
        return "作业内容有变化";
    }

    @Override
    public final String getDefaultTitle() {
        return homework.getTitle();
    }

    @Override
    public final void loadData(Bundle savedInstanceState) {
        try {
            // A parse failure is only logged; a null result finishes the page.
            homework = JsonUtils.fromJson(getIntent().getStringExtra("homework"), Homework.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }

        if (homework == null) {
            finish();
            return;
        }

        if (savedInstanceState == null) {
            // 初始化所选列表
            DraftStore.getInstance().reset();
            // 读取作业
            new HomeworkPreviewReassignLaterLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            FrogLogger2.getInstance().logHomeworkEvent(
                    homework.getId(),
                    "UniReport/Timer"
            );
        } else {
            // Null when nothing was saved, and then canPublish returns false.
            questionIds = savedInstanceState.getIntegerArrayList("question_ids");
            restored = true;
        }
    }

    @Override
    public final List<MenuItem2> createMenuItems()  {
        if (menuItems == null) {
            menuItems = new ArrayList<MenuItem2>();
            menuItems.add(new MenuItem2(4, getString(R.string.reorder), R.drawable.icon_reorder));
            menuItems.add(new MenuItem2(0, getString(R.string.export_pdf), R.drawable.icon_export_pdf));
            menuItems.add(new MenuItem2(1, getString(R.string.share_homework), R.drawable.icon_share_homework));
            menuItems.add(new MenuItem2(2, getString(R.string.save_as_draft), R.drawable.icon_save_as));
            menuItems.add(new MenuItem2(3, getString(R.string.delete_homework), R.drawable.icon_delete));
        }
        return menuItems;
    }

    @Override
    public final boolean canPublish() {
        // With no recorded ids the page counts as unchanged, so back leaves without the dialog and
        // the publish confirmation publishes without saving first.
        if (!CommonUtils3.isCollectionEmpty(questionIds)) {
            // 当前所选列表的题目 id
            List<PickItem> originItems = DraftStore.getInstance().getCurrentPickItems();
            List<Integer> originIds = new ArrayList<Integer>();
            for (PickItem pickItem : originItems) {
                originIds.addAll(pickItem.getQuestionIds());
            }
            // Order-sensitive: original ids [1, 2, 3] against a current list flattening to [1, 3]
            // gives true.
            return !questionIds.equals(originIds);
        }
        return false;
    }

    @Override
    public final void initViews() {
        super.initViews();
        publishTipView.setVisibility(View.VISIBLE);
        // The tip reads "将于" + publish time + "发布到" + group name.
        publishTipView.setText(StringUtils.newBuilder("将于")
                .append(publishTimeFormat.format(new Date(homework.getPublishTime())))
                .append("发布到")
                .append(homework.getGroup().getName())
                .toString()
        );
    }

    @Override
    public final void onPostClicked() {
        super.onPostClicked();
        pageDelegate.showDialog(HomeworkReportFooter.PublishConfirm.class);
    }

    @Override
    public final void updatePostButton() {
        int count = getPickQuestionCount();
        // Zero questions shows the disabled colour; with 3 questions the label becomes "立即发布（3）".
        postView.setBackgroundColor(getResources().getColor(count > 0 ? R.color.bg_btn : R.color.bg_btn_disable));
        postView.setText("立即发布（" + count + "）");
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
        // Saves without publishing, so a successful save goes to the home screen.
        submitChanges(false);
    }

    public final void submitChanges(final boolean publish) {
        // The sheet is built from the homework title and the current working list, and replaces
        // the server sheet for this homework id.
        new PutHomeworkSheetApiBase(
                homework.getId(),
                DraftStore.createSheet(
                        homework.getTitle(),
                        DraftStore.getInstance().getCurrentPickItems()
                )
        ) {
            @Override
            public final void onSuccess(Object paper) {
                super.onSuccess(paper);
                // publish is true only when the confirmation arrives with a changed list, so the
                // new sheet is saved before publishing.
                if (publish) {
                    new HomeworkPreviewReassignLaterPublishCallback(
                            HomeworkPreviewReassignLaterPublishActivity.this,
                            homework.getId()
                    ).execute(HomeworkPreviewReassignLaterPublishActivity.this);
                } else {
                    ActivityUtils.startHome(HomeworkPreviewReassignLaterPublishActivity.this);
                }
            }

        }.execute(this);
    }

    @Override
    public final void refreshData() {
        if (restored && DraftStore.getInstance().getQuestionCount() == 0) {
            // Starts deletion by homework id, given as a string, and closes without waiting for
            // the result.
            new DeleteGroupCallback(this, String.valueOf(homework.getId())).execute(this);
            finish();
        } else {
            super.refreshData();
        }
    }

    @Override
    public final void onDeleteHomework() {
        FrogLogger2.getInstance().logHomeworkClick(homework.getId(), "UniReport/Timer", "delete");
        pageDelegate.showDialog(HomeworkReportFooter.DeleteConfirm.class);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty or null ids are not stored, so a later restore gets null.
        if (CommonUtils3.isCollectionEmpty(questionIds)) {
            return;
        }
        outState.putIntegerArrayList("question_ids", questionIds);
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentResult request = new IntentRequest(intent);
            if (request.isRequestFor(this, HomeworkReportFooter.DeleteConfirm.class)) {
                new DeleteGroupCallback(this, String.valueOf(homework.getId())).execute(this);
            } else if (request.isRequestFor(this, HomeworkReportFooter.PublishConfirm.class)) {
                // An unchanged list publishes directly; a changed one is saved first, then
                // published in onSuccess.
                if (canPublish()) {
                    submitChanges(true);
                } else {
                    new HomeworkPreviewReassignLaterPublishCallback(this, homework.getId()).execute(this);
                }
            } else if (request.isRequestFor(this, PublishedTimeDialog.class)) {
                // The PublishedTimeDialog result simply closes the page.
                finish();
            }
        }
        super.onReceive2(intent);
    }

    @Override
    public final int getSourceType() {
        // Source type 3 is passed by the base class to the picker and detail screens.
        return 3;
    }

    @Override
    public final Integer getGroupId() {
        // A homework without a group gives null instead of failing.
        return homework.getGroup() == null ? null : homework.getGroup().getId();
    }

    public static class PublishedTimeDialog extends BaseContentFragment {
        @Override
        public final String getDesc() {
            // Unlike publishTimeFormat, month and day are not zero-padded here.
            String publishTime = new SimpleDateFormat("yyyy.M.d HH:mm").format(new Date(homework.getPublishTime()));
            return String.format("作业已于%s发布", publishTime);
        }
    }
}
