/*
 * Read-only preview of a published homework: loadData parses the homework JSON and question ids
 * from the intent, clears DraftStore and fills it through an async load task. Deleting and
 * publishing are off and the bottom bar is hidden, so only viewing and the menu's PDF export and
 * share remain. Share and export clicks are logged with the group id and homework id, and the
 * title bar shows the homework title.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.t.activity.solution.QuestionDetailViewActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.TopRightMoreDialog;

public class HomeworkPreviewDetailActivity extends HomeworkPreviewActivity {
    public Homework homework;
    public int[] questionIds;
    public static final int DEFAULT_ID2 = 0;

    /**
     * Null when there is no homework or it has no group; the value feeds the email export and the
     * group-tagged logging.
     */
    @Override
    public final Integer getGroupId() {
        if (homework != null && homework.getGroup() != null) {
            return homework.getGroup().getId();
        } else {
            return null;
        }
    }

    @Override
    public final String getPageName() {
        return "Published/Detail";
    }
    /**
     * The homework's title replaces the date-based name in the title bar and in exported sheets;
     * without a homework, the date-based name is used.
     */
    @Override
    public final String getDefaultTitle() {
        if(homework != null){
            return  homework.getTitle();
        }
        return super.getDefaultTitle();
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final void onItemClicked(PickItem pickItem) {
        // Opens the read-only question detail page with the pick's id.
        int id = pickItem.getId();
        Intent intent = new Intent(HomeworkPreviewDetailActivity.this, QuestionDetailViewActivity.class);
        intent.putExtra("pick_item_id", id);
        startActivity(intent);
    }

    @Override
    public final void onPostClicked() {

    }

    @Override
    public final void onShareClicked() {
        FrogLogger2.getInstance().logGroupHomeworkClick(getGroupId(), homework.getId(), "Published/Detail", "share");
    }

    @Override
    public final void onExportClicked() {
        FrogLogger2.getInstance().logGroupHomeworkClick(getGroupId(), homework.getId(), "Published/Detail", "export");
    }

    @Override
    public final boolean canPublish() {
        return false;
    }

    /**
     * Built once and cached; ids 0 and 1 are the export and share branches of onMenuItemSelected,
     * and there is no reorder entry.
     */
    @Override
    public final List<TopRightMoreDialog.MenuItem2> getMenuItems() {
        if(menuItems == null){
            menuItems = new ArrayList<>();
            menuItems.add(new TopRightMoreDialog.MenuItem2(0,getString(R.string.export_pdf),R.drawable.icon_export_pdf));
            menuItems.add(new TopRightMoreDialog.MenuItem2(1,getString(R.string.share_homework),R.drawable.icon_share_homework));
        }
        return menuItems;
    }

    @Override
    public final void loadData(Bundle savedInstanceState) {
        try {
            Intent intent = getIntent();
            homework = JsonUtils.fromJson(intent.getStringExtra("homework"), Homework.class);
            questionIds = intent.getIntArrayExtra("question_ids");
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }
        // DraftStore is cleared before the background load, so picks from an earlier page are not
        // shown while this homework loads.
        DraftStore.getInstance().reset();
        new HomeworkPreviewDetailLoadTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
        FrogLogger2.getInstance().logGroupHomeworkEvent(getGroupId(), homework.getId(),
                "Published/Detail", "enter");
    }


    public final void configureActivity() {

    }

    @Override
    public final void saveHomework() {

    }

    /**
     * Hides the divider and the bottom bar with its save and post buttons, since this page neither
     * saves nor publishes.
     */
    @Override
    public final void initViews() {
        super.initViews();
        titleBar.setTitle(getDefaultTitle());
        dividerView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }
}
