/*
 * Lets the teacher pick a course book from a single-choice list and saves the choice to the
 * server. onCreate reads the current book from UserSession, loads the books for the teacher's
 * phase and subject with ListCourseBookApi, and checks the current one. A choice change then
 * either makes an ApiCallback call, which stores the returned TeacherInfo in the session and
 * finishes with RESULT_OK, or just finishes when nothing changed. A failed list load closes the
 * screen, while a failed update leaves it open.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.CourseBook;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.ui.list.SingleChoiceListView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.List;

import unnamed.BaseTipDialog;
import unnamed.CourseBookAdapter;
import unnamed.ViewId;
import unnamed.ListCourseBookApi;
import unnamed.OnChoiceChangedListener;
import unnamed.ApiCallback;
import unnamed.CommonUtils4;
import unnamed.UpdatingCourseBookDialog;
import unnamed.UserSession;

public class CourseBookSelectActivity extends BaseActivity {
    @ViewId(R.id.list_view)
    SingleChoiceListView listView;

    CourseBookAdapter adapter;

    /**
     * Book stored in the session when the screen opened; it may be null, and in that case any
     * choice is sent as an update.
     */
    CourseBook currentBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession.getInstance();
        this.currentBook = UserSession.getInstance().getTeacherInfo().getCourseBook();
        SectionTitleView.addHeader(this, this.listView);
        this.adapter = new CourseBookAdapter(this, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnChoiceChangedListener(new OnChoiceChangedListener() {
            @Override
            public final void onChoiceChanged() {
                CourseBook selectedBook;
                int checkedItemPosition = CourseBookSelectActivity.this.listView.getCheckedItemPosition();
                // -1 means no row is checked, so selectedBook stays null.
                if (checkedItemPosition == -1) {
                    selectedBook = null;
                } else {
                    selectedBook = (CourseBook) CourseBookSelectActivity.this.listView.getItemAtPosition(checkedItemPosition);
                }
                // Books are compared by id. Example: a current id of 5 and a selected id of 7
                // sends an update, while a selected id of 5, or no selection while a current book
                // exists, just finishes with no result set.
                if (CourseBookSelectActivity.this.currentBook == null || (selectedBook != null && selectedBook.getId() != CourseBookSelectActivity.this.currentBook.getId())) {
                    TeacherInfo info = new TeacherInfo();
                    info.setCourseBook(selectedBook);
                    // The TeacherInfo passed in carries only the chosen course book, and
                    // UpdatingCourseBookDialog is shown while the call runs.
                    new ApiCallback(info) {
                        @Override
                        protected final void onSuccess(Object data) {
                            TeacherInfo info = (TeacherInfo) data;
                            // On success the session takes the returned TeacherInfo, a "textbook
                            // changed" toast is shown and the result is RESULT_OK.
                            super.onSuccess(info);
                            CommonUtils4.showToastText("教材已修改");
                            UserSession.getInstance();
                            UserSession.getInstance().setTeacherInfo(info);
                            CourseBookSelectActivity.this.setResult(-1);
                            CourseBookSelectActivity.this.finish();
                        }

                        @Override
                        protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                            return UpdatingCourseBookDialog.class;
                        }

                        @Override
                        protected final void onFailed(ApiException e) {
                            // On failure only a toast is shown, so the list stays open for another
                            // choice.
                            super.onFailed(e);
                            CommonUtils4.showToastText("修改失败");
                        }
                    }.call(CourseBookSelectActivity.this);
                    return;
                }
                CourseBookSelectActivity.this.finish();
            }
        });
        UserSession.getInstance();
        // The book list depends on both the phase and the subject in the session's TeacherInfo.
        int phaseId = UserSession.getInstance().getTeacherInfo().getPhase().getId();
        UserSession.getInstance();
        new ListCourseBookApi(phaseId, UserSession.getInstance().getTeacherInfo().getSubject().getId()) {
            @Override
            protected final void onFailed(ApiException e) {
                super.onFailed(e);
                CourseBookSelectActivity.this.finish();
            }

            @Override
            protected final void onSuccess(Object data) {
                List list = (List) data;
                super.onSuccess(list);
                CourseBookSelectActivity.this.adapter.setItems(list);
                CourseBookSelectActivity.this.adapter.notifyDataSetChanged();
                if (CourseBookSelectActivity.this.currentBook != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (((CourseBook) list.get(i)).getId() == CourseBookSelectActivity.this.currentBook.getId()) {
                            // Adapter index i is shifted by the header rows: with one header, the
                            // book at index 2 is checked at list position 3. The loop returns
                            // after the first id match.
                            CourseBookSelectActivity.this.listView.checkItem(i + CourseBookSelectActivity.this.listView.getHeaderViewsCount());
                            return;
                        }
                    }
                }
            }
        }.call(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_course_book_select;
    }
}
