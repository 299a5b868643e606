/*
 * Preview page for building a new homework from an existing one. loadData reads the homework JSON
 * and an int array of question ids, and finishes on any failure. On first creation it resets
 * DraftStore and starts a load task to fill the working list. canPublish is always true, so back
 * always shows the discard dialog with the current question count. Publishing needs a group and
 * passes -1 as the draft id. Saving stores the working list as a new draft and goes home.
 */
package com.vallenix.android.t.activity.homework;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.CheckedTextView;

import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dimens;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.TopRightMoreDialog.MenuItem2;

/**
 * 作业再留一份
 */
public class HomeworkPreviewReassignPublishActivity extends HomeworkPreviewReassignActivity {

    public static final int DEFAULT_MODE = 0;

    public Homework homework;
    /**
     * Set when the page is recreated; refreshData then closes an emptied page.
     */
    public boolean restored = false;
    /**
     * Question ids passed by the caller in the "question_ids" extra.
     */
    public int[] questionIds;

    @Override
    public final String getLogPage() {
        return "UniReport/Remake";
    }

    @Override
    public final int getHomeworkId() {
        return homework.getId();
    }

    @Override
    public final String getDialogTitle() {
        return "放弃作业？";
    }

    @Override
    public final String getDialogMessage() {
        // Read when the dialog opens, so 5 picked questions give "已添加5道题目".
        return String.format("已添加%d道题目", DraftStore.getInstance().getQuestionCount());
    }

    @Override
    public final String getDefaultTitle() {
        return "已选题目";
    }

    @Override
    public final void loadData(Bundle savedInstanceState) {
        try {
            homework = JsonUtils.fromJson(getIntent().getStringExtra("homework"), Homework.class);
            questionIds = getIntent().getIntArrayExtra("question_ids");
        } catch (Exception e) {
            LogUtils.logException(this, e);
            // Unlike the other pages, an exception finishes at once, before the null check that
            // they do.
            finish();
            return;
        }
        if (savedInstanceState == null) {
            // 初始化所选列表
            DraftStore.getInstance().reset();
            // 读取作业
            new HomeworkPreviewReassignLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            FrogLogger2.getInstance().logHomeworkEvent(
                    homework.getId(),
                    "UniReport/Remake"
            );
        } else {
            restored = true;
        }
    }

    @Override
    public final List<MenuItem2> createMenuItems()  {
        // Only three items, so the base class's position 2 (new draft) and 3 (delete) cases never
        // happen here.
        if (menuItems == null) {
            menuItems = new ArrayList<MenuItem2>();
            menuItems.add(new MenuItem2(4, getString(R.string.reorder), R.drawable.icon_reorder));
            menuItems.add(new MenuItem2(0, getString(R.string.export_pdf), R.drawable.icon_export_pdf));
            menuItems.add(new MenuItem2(1, getString(R.string.share_homework), R.drawable.icon_share_homework));
        }
        return menuItems;
    }

    @Override
    public final boolean canPublish() {
        // Always true: the discard dialog shows even when nothing was edited.
        return true;
    }

    @Override
    public final void initViews() {
        super.initViews();
        // The left title bar view is cast to CheckedTextView and restyled as a plain "关闭" (close)
        // text button with horizontal padding and no background.
        CheckedTextView tv = (CheckedTextView) titleBar.leftView;
        tv.setBackgroundResource(0);
        tv.setText("关闭");
        tv.setTextAppearance(this, R.style.YtkNavibarItem_Text);
        tv.setPadding(Dimens.padding, 0, Dimens.padding, 0);

        // 重命名再发布按钮
        actionView.setText("保存，稍后发布");
    }

    @Override
    public final void onPostClicked() {
        super.onPostClicked();

        if (UniPrefStore.getInstance().getGroupCount() == 0) {
            FrogLogger2.getInstance().logEvent("Preview/Dialog", "show");
            pageDelegate.showDialog(HomeworkPreviewAssignActivity.CreateGroupDialog.class);
        } else {
            // Passes -1 where the draft page passes its draft id.
            publish(-1);
        }
    }

    @Override
    public final void submitChanges() {
        super.submitChanges();
        // "Save, publish later" keeps the working list as a new local draft.
        DraftStore.getInstance().saveDraft(DraftStore.getInstance().getCurrentPickItems());
        ActivityUtils.startHome(this);
    }

    @Override
    public final void refreshData() {
        if (restored && DraftStore.getInstance().getQuestionCount() == 0) {
            // Nothing is stored for this page yet, so an emptied list after a restore just closes
            // it.
            finish();
        } else {
            super.refreshData();
        }
    }

    @Override
    public final int getSourceType() {
        // Source type 4 is passed by the base class to the picker and detail screens.
        return 4;
    }
}
