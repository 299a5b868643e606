/*
 * Shows the report of a pick-type homework: the shared basic-info block, then the correct rate,
 * the difficulty and an answer card with one circle per question. It can also export these as one
 * share image. initView injects the views and installs a lazily built BasicInfoDelegate into the
 * basic-info block. That delegate, like the adapter's item clicks, reads the outer delegate only
 * at tap time, casts it to ReportInfoDelegate and reaches the fragment through its this$0 field to
 * start activities and log events. bindData fills the statistics, or hides them for unpublished
 * homework.
 */
package com.vallenix.android.t.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewDetailActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.homework.PickHomeworkReport;
import com.vallenix.android.t.data.homework.QuestionReport;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerAdapter;
import unnamed.AppHelper;
import unnamed.FrogLogger2;
import unnamed.PickHomeworkReportFragment;
import unnamed.ReportInfoDelegate;
import unnamed.ScreenCaptureHelper;
import unnamed.ViewId;

public class PickHomeworkReportInfo extends FbLinearLayout {

    public HomeworkReportBasicInfo.BasicInfoDelegate basicInfoDelegate;

    /**
     * Stays null until setDelegate is called; while it is null, detail, finish-count and question
     * taps are ignored. A non-null value must be a ReportInfoDelegate, or taps throw
     * ClassCastException.
     */
    public PickReportDelegate delegate;
    @ViewId(R.id.container)
    private View container;
    @ViewId(R.id.homework_report_basic_info)
    private HomeworkReportBasicInfo basicInfo;
    @ViewId(R.id.basic_info_divider)
    private View basicInfoDivider;
    @ViewId(R.id.question_card)
    private QuestionCard questionCard;
    @ViewId(R.id.divider)
    private View divider;
    @ViewId(R.id.correct_rate)
    private TextView correctRateView;
    @ViewId(R.id.difficulty)
    private TextView difficultyView;
    @ViewId(R.id.label_correct_rate)
    private TextView labelCorrectRate;

    public PickHomeworkReportInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickHomeworkReportInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private HomeworkReportBasicInfo.BasicInfoDelegate getHomeworkReportBasicInfoDelegate() {
        // Created once, so every call returns the same instance.
        if (basicInfoDelegate == null) {
            basicInfoDelegate =
                    new HomeworkReportBasicInfo.BasicInfoDelegate() {
                        @Override
                        public void onDetailClick() {
                            PickReportDelegate current = PickHomeworkReportInfo.this.delegate;
                            // Opens the preview screen with the homework as JSON and the question
                            // ids taken from the fragment. It then logs a detail event with the
                            // course and homework ids.
                            if (current != null) {
                                ReportInfoDelegate infoDelegate = (ReportInfoDelegate) current;
                                Activity activity = infoDelegate.this$0.getActivity();
                                PickHomeworkReportFragment fragment = infoDelegate.this$0;
                                BaseData homework = fragment.homework;
                                int[] questionIds = PickHomeworkReportFragment.getQuestionIds(fragment);
                                Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                                intent.putExtra("homework", homework.writeJson());
                                intent.putExtra("question_ids", questionIds);
                                activity.startActivity(intent);
                                FrogLogger2 logger = FrogLogger2.getInstance();
                                int courseId = infoDelegate.this$0.getCourseId();
                                int homeworkId = infoDelegate.this$0.homework.getId();
                                logger.logHomeworkEvent(courseId, homeworkId, "UniReport/Published", "detail");
                            }
                        }

                        @Override
                        public void onFinishCountClick() {
                            PickReportDelegate current = PickHomeworkReportInfo.this.delegate;
                            // Opens the completion list with the homework as JSON and logs a
                            // check-student-status event.
                            if (current != null) {
                                ReportInfoDelegate infoDelegate = (ReportInfoDelegate) current;
                                Activity activity = infoDelegate.this$0.getActivity();
                                BaseData homework = infoDelegate.this$0.homework;
                                Intent intent = new Intent(activity, HomeworkCompletionListActivity.class);
                                intent.putExtra("homework", homework.writeJson());
                                activity.startActivity(intent);
                                FrogLogger2 logger = FrogLogger2.getInstance();
                                int courseId = infoDelegate.this$0.getCourseId();
                                int homeworkId = infoDelegate.this$0.homework.getId();
                                logger.logHomeworkEvent(courseId, homeworkId, "UniReport/Published", "checkStudentStatus");
                            }
                        }
                    };
        }
        return basicInfoDelegate;
    }

    @Override
    public final Bitmap createShareBitmap() {
        // Six views are captured in list order, and the bottom-logo drawable is passed to the
        // capture helper. The basic-info view's own share image passes 0 there instead. The pieces
        // are merged with the primary background colour.
        ArrayList<View> shareViews = new ArrayList<>();
        shareViews.add(basicInfo);
        shareViews.add(basicInfoDivider);
        shareViews.add(container);
        shareViews.add(divider);
        shareViews.add(labelCorrectRate);
        shareViews.add(questionCard);
        List<Bitmap> contentBmp = ScreenCaptureHelper.captureViews(shareViews, R.drawable.share_bottom_logo);
        return ScreenCaptureHelper.mergeBitmaps(contentBmp, getResources().getColor(R.color.bg_primary));
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_pick_homework_report_info, this);
        AppHelper.injectView(this, this);
        // Set right after injection, because basicInfo is only assigned by injectView.
        basicInfo.setDelegate(getHomeworkReportBasicInfoDelegate());
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bg_primary);
    }

    public final void bindData(PickHomeworkReport report, Homework homework) {
        // Null input leaves the view as it was.
        if (report == null || homework == null) {
            return;
        }
        basicInfo.bindData(report, homework);
        // Published homework fills the statistics; status 0 hides the rate container, its label
        // and the question card.
        if(homework.getStatus() != 0) {
            QuestionAnswerAdapter adapter = new QuestionAnswerAdapter(report.getQuestionReports());
            // When there are no question reports, the answer card keeps whatever adapter it
            // already had.
            if (!adapter.isEmpty()) {
                ((AnswerCard) questionCard.findViewById(R.id.answer_card)).setAdapter(adapter);
            }
            // The rate is a fraction scaled to a rounded percent: 0.834 becomes 83.4, rounds to 83
            // and shows "83%".
            int percent = (int) Math.round(100.0 * report.getCorrectRate());
            correctRateView.setText(percent + "%");
            // Difficulty shows one decimal, so 2.46 shows as "2.5".
            difficultyView.setText(String.format("%.1f", report.getDifficulty()));
        } else {
            container.setVisibility(GONE);
            labelCorrectRate.setVisibility(GONE);
            questionCard.setVisibility(GONE);
        }
    }

    public void setDelegate(PickReportDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Feeds the answer card from its own list holding the question reports, so later changes to
     * the caller's list do not change what the card shows. Each item is a ReportAnswerItem, sized
     * to the report circle dimension.
     */
    public final class QuestionAnswerAdapter extends AnswerAdapter<QuestionReport> {
        public ArrayList<QuestionReport> items;

        /**
         * The argument must not be null, because addAll would throw NullPointerException.
         */
        public QuestionAnswerAdapter(List<QuestionReport> reports) {
            super();
            this.items = new ArrayList<>();
            this.items.clear();
            this.items.addAll(reports);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public final QuestionReport getItem(int position) {
            return items.get(position);
        }

        @Override
        public final BaseAnswerItem createItem() {
            return new ReportAnswerItem(PickHomeworkReportInfo.this.getContext());
        }

        @Override
        public final int getItemWidth() {
            return PickHomeworkReportInfo.this.getResources()
                    .getDimensionPixelOffset(R.dimen.report_question_item_circle_size);
        }

        @Override
        public final void prepare() {

        }

        @Override
        public final void onItemClick(int position) {
            // With no delegate the click is ignored. The solution screen gets the fragment's own
            // question reports and the clicked position, so the position indexes into the
            // fragment's list, not this adapter's copy.
            PickReportDelegate current = PickHomeworkReportInfo.this.delegate;
            if (current != null) {
                ReportInfoDelegate infoDelegate = (ReportInfoDelegate) current;
                FragmentActivity activity = infoDelegate.this$0.getActivity();
                PickHomeworkReportFragment fragment = infoDelegate.this$0;
                ActivityUtils.startReportSolution(activity, fragment.homework,
                        fragment.report.getQuestionReports(), position, infoDelegate.this$0.homework.getTitle());
                FrogLogger2 logger = FrogLogger2.getInstance();
                int courseId = infoDelegate.this$0.getCourseId();
                int homeworkId = infoDelegate.this$0.homework.getId();
                logger.logHomeworkEvent(courseId, homeworkId, "UniReport/Published", "checkQuestion");
                List<QuestionReport> questionReports = infoDelegate.this$0.report.getQuestionReports();
                // Besides the general click event, a type-2 question logs an extra event, and a
                // third one when its uncommented count is above 0. The size check stops a position
                // beyond the fragment's list from throwing.
                if (position < questionReports.size() && questionReports.get(position).getType() == 2) {
                    FrogLogger2.getInstance().logHomeworkEvent(infoDelegate.this$0.getCourseId(),
                            infoDelegate.this$0.homework.getId(), "UniReport/Giant", "checkQuestion");
                    if (questionReports.get(position).getUncommentedCount() > 0) {
                        FrogLogger2.getInstance().logHomeworkEvent(infoDelegate.this$0.getCourseId(),
                                infoDelegate.this$0.homework.getId(), "UniReport", "correct");
                    }
                }
            }
        }
    }

    /**
     * Marker type for the delegate; the handlers above need the actual object to be a
     * ReportInfoDelegate.
     */
    public interface PickReportDelegate {
    }

}
