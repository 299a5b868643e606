/*
 * Pages through report screens, one per student of a group, and fetches each student's report data
 * through a prefetcher keyed by student id. readArguments loads the group id and student list from
 * the intent. getPrefetchIds turns that list into ids in the same order, and createPrefetcher
 * builds a ReportDataPrefetcher with one result slot per id. Page fragments reach the activity
 * only through fragmentListener, which exposes the selected page, the students, the group id and
 * prefetch requests. When a child screen returns OK, onActivityResult either updates a student's
 * remark or reloads the report data.
 */
package com.vallenix.android.t.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.t.activity.base.BasePrefetchPagerActivity;
import com.vallenix.android.t.data.CapacityCollection;
import com.vallenix.android.t.data.RemarkName;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.navibar.BackBar;

import java.util.List;

import unnamed.CommonUtils3;
import unnamed.FragmentPagerFactory;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PrefetchDataFragment;
import unnamed.ReportDataPrefetcher;
import unnamed.ShareDialogDelegate;
import unnamed.StudentReportFragment;
import unnamed.StudentShareDataProvider;
import unnamed.ViewId;

public class StudentDetailActivity extends BasePrefetchPagerActivity<CapacityCollection> {
    public static final int defaultIndex = 0;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    public int groupId;
    /**
     * List order is page order: index i here matches slot i of the prefetcher and the pager item
     * index used in onActivityResult.
     */
    public List<Student> students;

    public ReportDataPrefetcher prefetcher;

    /**
     * Share dialog whose only change is a fixed title.
     */
    public static class ShareDialogFragment extends unnamed.ShareDialogFragment {
        @Override
        public final String getShareTitle() {
            return "分享到";
        }
    }

    public ShareDialogDelegate shareHelper;
    public StudentShareDataProvider reportHelper;

    @Override
    public final String getFrogPage() {
        return "StudentReport";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_student_detail;
    }

    @Override
    public final FragmentPagerFactory.ReportPagerAdapter createPagerAdapter() {
        return pagerFactory;
    }

    public StudentDetailActivity() {
        if (reportHelper == null) {
            reportHelper = new StudentShareDataProvider(this);
        }
        // The share delegate draws its content from reportHelper and reports shares under this
        // screen's log page name, "StudentReport".
        shareHelper = new ShareDialogDelegate(this, reportHelper) {
            @Override
            public final String getShareBaseName() {
                return StudentDetailActivity.this.getFrogPage();
            }
        };
    }

    public FragmentPagerFactory.ReportPagerAdapter pagerFactory = new FragmentPagerFactory.ReportPagerAdapter() {
        @Override
        public final int getCount() {
            // The count is read from the prefetcher, so the prefetcher must be created before the
            // pager asks for its size.
            return prefetcher.datas.size();
        }

        @Override
        public final PrefetchDataFragment<?> createFragment(int arrayIndex) {
            StudentReportFragment fragment = new StudentReportFragment();
            Bundle bundle = new Bundle();
            // The index travels in the fragment arguments so it survives fragment recreation; the
            // listener does not, and onFragmentAttached sets it again.
            bundle.putInt("arrayIndex", arrayIndex);
            fragment.setArguments(bundle);
            fragment.listener = fragmentListener;
            return fragment;
        }
    };

    public StudentReportFragment.StudentReportListener fragmentListener = new StudentReportFragment.StudentReportListener() {

        @Override
        public final int getSelectedIndex() {
            return StudentDetailActivity.this.getCurrentPageIndex();
        }

        @Override
        public final int getInitialIndex() {
            return startIndex;
        }

        @Override
        public final void prefetch(int index) {
            prefetcher.prefetchAround(index);
        }

        @Override
        public final void schedulePrefetch(int index) {
            Handler handler = StudentDetailActivity.this.handler;
            // The message carries the index as arg1 and is delivered after 400 ms, so quick
            // successive calls each queue their own delayed prefetch.
            handler.sendMessageDelayed(handler.obtainMessage(renderWhat, index, 0), 400L);
        }

        @Override
        public final void onDataLoaded(boolean dataLoaded) {
            // Paging is enabled only while the page reports its data as loaded.
            StudentDetailActivity.this.setPagingEnabled(dataLoaded);
        }

        @Override
        public final void scrollToOffset(int offset) {
            StudentDetailActivity.this.selectPage(offset);
        }

        @Override
        public final int getGroupId() {
            return groupId;
        }

        @Override
        public final Student getStudent(int position) {
            // Out-of-range positions, negative ones included, give null instead of throwing.
            if (position >= 0 && position < students.size()) {
                return students.get(position);
            }
            return null;
        }

        @Override
        public final boolean isDragging() {
            return viewPager.dragging;
        }

        @Override
        public final Object getData(int position) {
            return StudentDetailActivity.this.getDataAt(position);
        }
    };

    @Override
    public final void onFragmentAttached(Fragment fragment) {
        // Fragments restored by the framework skip createFragment, so their listener is set here
        // when they attach.
        if (fragment instanceof StudentReportFragment) {
            ((StudentReportFragment) fragment).listener = fragmentListener;
        }
    }

    public BackBar.BackBarDelegateAdapter titleBarListener = new BackBar.BackBarDelegateAdapter() {
        @Override
        public final void onRightClick(CheckedTextView shareView) {
            FrogLogger2.getInstance().logClick(getFrogPage(), "share");
            // showDialog may return null, and in that case no share handler is attached.
            unnamed.ShareDialogFragment dialog = pageDelegate.showDialog(ShareDialogFragment.class, null);
            if (dialog != null) {
                dialog.shareHandler = shareHelper;
            }
        }
    };

    @Override
    public final BaseDataPrefetcher<CapacityCollection> createPrefetcher(int[] studentIds) {
        // A null id array becomes an empty one, and the result array is sized to match, so each
        // student id gets one CapacityCollection slot; the new prefetcher is also kept in the
        // field that the pager and listener read.
        return prefetcher = new ReportDataPrefetcher(this, groupId,
                (studentIds == null) ? new int[0] : studentIds,
                new CapacityCollection[(studentIds == null) ? 0 : studentIds.length]);
    }

    @Override
    public final int[] getPrefetchIds() {
        // Returns null for a null or empty student list, which createPrefetcher turns into zero
        // slots; students with ids 7 and 9 give {7, 9}.
        if (!CommonUtils3.isCollectionEmpty(students)) {
            int[] studentIds = new int[students.size()];
            for (int i = 0; i < students.size(); i++) {
                studentIds[i] = students.get(i).getStudentId();
            }
            return studentIds;
        }
        return null;
    }

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        try {
            // group_id defaults to 0, and a student list that fails to parse ends the screen.
            groupId = getIntent().getIntExtra("group_id", 0);
            students = JsonUtils.fromJsonByType(getIntent().getStringExtra("list"), new StudentListType());
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
        }
        // The share button handler is installed after the arguments are read, even when finish()
        // was called above.
        titleBar.setDelegate(titleBarListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Request 13 returns a new remark name for the student on the current page; the
            // current item index is used directly as the index into students.
            if (requestCode == 13) {
                String name = result.getStringExtra("name");
                students.get(viewPager.getCurrentItem()).setRemark(new RemarkName(name));
                Fragment f = super.pagerFactory.getCurrentFragment(viewPager);
                if (f instanceof StudentReportFragment) {
                    StudentReportFragment reportFragment = (StudentReportFragment) f;
                    // Rebinds the visible student header so the new remark shows without reloading
                    // the report data.
                    reportFragment.studentInfoView.bindStudent(reportFragment.listener.getStudent(reportFragment.arrayIndex));
                }
            } else {
                Fragment f = super.pagerFactory.getCurrentFragment(viewPager);
                if (f instanceof StudentReportFragment) {
                    StudentReportFragment reportFragment = (StudentReportFragment) f;
                    // Any other OK result marks the visible page as not loaded and reloads every
                    // student's report; the second argument is true only for request code 5.
                    reportFragment.dataLoaded = false;
                    UserSetting userSetting = null;
                    if (result != null) {
                        userSetting = JsonUtils.fromJson(result.getStringExtra("user_setting"), UserSetting.class);
                    }
                    // With a user_setting extra the reload uses its outline and filter ids; with
                    // no extra, or a null result intent, a plain reload runs instead.
                    if (userSetting != null) {
                        prefetcher.reloadWithFilter(getPrefetchIds(), requestCode == 5, userSetting.getOutlineId(), userSetting.getFilterId());
                    } else {
                        prefetcher.reload(getPrefetchIds(), requestCode == 5);
                    }
                }
            }
        }
        // The base class sees every result after this handling, whatever its code.
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public final TypeToken<List<CapacityCollection>> createTypeToken() {
        return new CapacityListType();
    }
}
