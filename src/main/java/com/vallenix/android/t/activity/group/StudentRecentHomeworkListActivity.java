/*
 * Shows one student's recent homework in a group as a sectioned, paged list. onCreate either
 * renders metas passed in the intent as JSON or fetches the first batch from the server. Every
 * batch, from either source, goes through showHomeworks, which adds it to the shared DateSections,
 * refills the adapter from the flattened sections and records the last publish time as the cursor
 * for the next fetch. A failed load switches to an error tip, and a gone resource closes the
 * screen after a toast.
 */
package com.vallenix.android.t.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.group.StudentRecentHomeworkAdapterItem;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.navibar.BackBar;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonUtils4;
import unnamed.DateSections;
import unnamed.JsonUtils;
import unnamed.ListFooterHelper;
import unnamed.LoadMoreListener;
import unnamed.LogUtils;
import unnamed.NamedValue;
import unnamed.ScrollPositionListener;
import unnamed.StudentHomeworkClickListener;
import unnamed.StudentRecentHomeworkApi;
import unnamed.UserSession;
import unnamed.ViewId;

public class StudentRecentHomeworkListActivity extends BaseActivity {
    @ViewId(R.id.title_bar) private BackBar titleBar;
    @ViewId(R.id.api_error_tip) private ReloadTipView apiErrorTip;
    @ViewId(R.id.empty_tip) private EmptyTipView emptyTipView;
    @ViewId(R.id.homework_list) private ListViewWithLoadMore homeworkListView;
    @ViewId(R.id.section) private TextView sectionView;
    @ViewId(R.id.section_container) private View sectionContainer;

    /**
     * Both ids default to -1 when the intent lacks them; they are sent with each fetch and with
     * each report launch.
     */
    public int groupId;
    public int studentId;
    public StudentRecentHomeworkAdapter homeworkAdapter;
    /**
     * Stays null when the intent carries no parseable metas, which makes onCreate fetch from the
     * server instead.
     */
    public List<SHRWithHomeworkMeta> homeworkMetas = null;

    /**
     * Publish time of the last item in the most recent non-empty batch, used as the start time of
     * the next load-more fetch. onCreate fetches with 0, and showApiError resets it to 0.
     */
    public long lastPublishTime = 0;
    /**
     * Accumulates every batch shown so far, so the adapter is always refilled from its full
     * flattened output rather than from the new batch alone.
     */
    public DateSections<SHRWithHomeworkMeta> sectionHelper = new DateSections<SHRWithHomeworkMeta>();

    public int selectedIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra("group_id", -1);
        studentId = getIntent().getIntExtra("student_id", -1);
        String data = getIntent().getStringExtra("homework_metas");
        try {
            homeworkMetas = JsonUtils.fromJson(data, new TypeToken<List<SHRWithHomeworkMeta>>(){});
        } catch (Exception e) {
            // without usable metas the list is loaded from the server below
        }
        titleBar.setTitle(getString(R.string.student_recent_homework_status));
        // The adapter must be attached before showHomeworks runs, because showHomeworks reads its
        // data count and fills it.
        homeworkAdapter = new StudentRecentHomeworkAdapter(this);
        homeworkListView.setAdapter(homeworkAdapter);
        if (homeworkMetas != null) {
            showHomeworks(homeworkMetas);
        } else {
            loadHomeworks(0);
        }
        homeworkListView.setOnScrollListener(new ScrollPositionListener(this));
        homeworkListView.setOnItemClickListener(new StudentRecentHomeworkItemClickListener(this));
        apiErrorTip.setOnClickListener(new StudentHomeworkClickListener(this));
    }

    public final void loadHomeworks(long startTime) {
        final StudentRecentHomeworkApi api = new StudentRecentHomeworkApi(
                UserSession.getInstance().getUserId2(), groupId, studentId, startTime) {
            @Override
            public final void onFailed(ApiException e) {
                LogUtils.logException(StudentRecentHomeworkListActivity.this, e);
                StudentRecentHomeworkListActivity.getHomeworkListView(StudentRecentHomeworkListActivity.this).setLoading(false);
                StudentRecentHomeworkListActivity.showApiError(StudentRecentHomeworkListActivity.this);
            }

            @Override
            public final void onSuccess(Object result) {
                List<SHRWithHomeworkMeta> homeworks = (List<SHRWithHomeworkMeta>) result;
                StudentRecentHomeworkListActivity.getHomeworkListView(StudentRecentHomeworkListActivity.this).setLoading(false);
                StudentRecentHomeworkListActivity.this.showHomeworks(homeworks);
            }

            @Override
            public final void onResourceGone() {
                CommonUtils4.showStyledToast("\u5b66\u751f\u5df2\u4e0d\u5728\u8be5\u7fa4", false);
                StudentRecentHomeworkListActivity.this.finish();
            }
        };
        // The list is marked loading before execute, and onFailed or onSuccess clears it.
        // onResourceGone leaves it set because the screen closes.
        homeworkListView.setLoading(true);
        api.execute(this);
    }

    public final void showHomeworks(List<SHRWithHomeworkMeta> homeworks) {
        if (homeworks.size() > 0) {
            // The last element's publish time becomes the cursor; an empty batch leaves the
            // previous cursor untouched.
            lastPublishTime = homeworks.get(homeworks.size() - 1).getPublishTime();
        }

        // A batch of fewer than 15 items ends paging by removing the load-more view. For example,
        // 9 items remove it, while 15 keep it for another fetch.
        if (homeworks.size() < 15) {
            homeworkListView.removeLoadMoreView();
        } else {
            // The listener is installed only while the adapter is still empty, that is, on the
            // first full batch. It reads lastPublishTime only when triggered, so later batches
            // need not replace it.
            if (homeworkAdapter.getDataCount() == 0) {
                homeworkListView.setOnLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadHomeworks(lastPublishTime);
                    }
                });
            }
        }
        sectionHelper.addItems(homeworks);
        apiErrorTip.setVisibility(View.GONE);
        // The flattened list covers all batches. A later empty batch therefore still leaves
        // earlier rows on screen, and the empty tip appears only when no rows exist at all.
        List<NamedValue<SHRWithHomeworkMeta>> optimizedDataList = sectionHelper.flatten();
        if (optimizedDataList.isEmpty()) {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setTip(getString(R.string.homework_group_nohomework), "", R.drawable.icon_homework_empty, null);
            homeworkListView.setVisibility(View.GONE);
            sectionContainer.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.GONE);
            homeworkListView.setVisibility(View.VISIBLE);
            sectionContainer.setVisibility(View.VISIBLE);
            homeworkAdapter.setItems(optimizedDataList);
            homeworkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each row is a StudentRecentHomeworkAdapterItem, bound to a NamedValue wrapper with false as
     * the second argument.
     */
    public final class StudentRecentHomeworkAdapter extends BaseListAdapter<NamedValue<SHRWithHomeworkMeta>> {
        public StudentRecentHomeworkAdapter(Context context) {
            super(context);
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup root) {
            return new StudentRecentHomeworkAdapterItem(context);
        }

        @Override
        public final void bindView(int position, View itemView) {
            NamedValue<SHRWithHomeworkMeta> item = (NamedValue<SHRWithHomeworkMeta>) this.getItem(position);
            StudentRecentHomeworkAdapterItem studentRecentHomeworkAdapterItem = (StudentRecentHomeworkAdapterItem) itemView;
            if (item != null) {
                studentRecentHomeworkAdapterItem.bindItem(item, false);
                // ListFooterHelper receives the row's divider, its position and this adapter to
                // decide the divider's visibility.
                ListFooterHelper.setInvisibleIfLast(studentRecentHomeworkAdapterItem.getDividerView(), position, this);
            }
        }

        @Override
        public final int getAdapterId() {
            return R.id.adapter_student_recent_homework;
        }
    }

    @Override
    public final int getLayoutResId() {
        // Every @ViewId field above must have its id in this layout.
        return R.layout.activity_exercise_list;
    }


    /**
     * Sets the section header text to the name of the entry at firstVisibleItem; positions outside
     * the adapter's data leave the header unchanged.
     */
    public static void updateSectionView(StudentRecentHomeworkListActivity activity, int firstVisibleItem) {
        if (firstVisibleItem >= 0 && firstVisibleItem < activity.homeworkAdapter.getDataCount()) {
            NamedValue<SHRWithHomeworkMeta> item = (NamedValue<SHRWithHomeworkMeta>) activity.homeworkAdapter.getItem(firstVisibleItem);
            activity.sectionView.setText(item.name);
        }
    }

    public static void showApiError(StudentRecentHomeworkListActivity activity) {
        // Resetting the cursor to 0 means a later load-more request fetches from 0 again.
        activity.lastPublishTime = 0;
        activity.apiErrorTip.setVisibility(View.VISIBLE);
        activity.homeworkListView.setVisibility(View.GONE);
        activity.emptyTipView.setVisibility(View.GONE);
        activity.sectionContainer.setVisibility(View.GONE);
    }

    /**
     * Static accessor for the private list view, used by the API callbacks in loadHomeworks.
     */
    public static ListViewWithLoadMore getHomeworkListView(StudentRecentHomeworkListActivity activity) {
        return activity.homeworkListView;
    }
}
