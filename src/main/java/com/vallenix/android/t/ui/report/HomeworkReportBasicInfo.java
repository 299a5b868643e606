/*
 * Renders the summary block of a homework report: title with a type icon, group, publish and
 * closing times, question count and a finished/total student count. It can also export that block
 * as a share image. initView inflates the layout, injects the annotated views, applies the
 * styleable flag and attaches the click listeners; bindData writes into those injected views, so
 * it must run after initView. A host passes its callbacks in through setDelegate.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.homework.BaseHomeworkReport;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.DateFormatter;
import unnamed.ScreenCaptureHelper;
import unnamed.StringUtils;
import unnamed.Styleables;
import unnamed.ViewId;

public class HomeworkReportBasicInfo extends FbLinearLayout {
    public BasicInfoDelegate delegate;
    @ViewId(R.id.info_container)
    private ViewGroup infoContainer;
    @ViewId(R.id.homework_name)
    private TextView homeworkNameView;
    @ViewId(R.id.homework_group)
    private TextView homeworkGroupView;
    @ViewId(R.id.publish_time)
    private TextView publishTimeView;
    @ViewId(R.id.closed_time)
    private TextView closedTimeView;
    @ViewId(R.id.question_count)
    private TextView questionCountView;
    @ViewId(R.id.right_arrow)
    private View rightArrowView;
    @ViewId(R.id.homework_detail_container)
    private ViewGroup homeworkDetailContainer;
    @ViewId(R.id.divider)
    private View dividerView;
    @ViewId(R.id.finish_count_container)
    private ViewGroup finishCountContainer;
    @ViewId(R.id.finish_count)
    private TextView finishCountView;

    public HomeworkReportBasicInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkReportBasicInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final Bitmap createShareBitmap() {
        // The arrow is hidden only for the capture so it stays out of the shared image; its
        // earlier state is saved here so it can be put back afterwards.
        int visibility = rightArrowView.getVisibility();
        if (visibility != View.GONE) {
            rightArrowView.setVisibility(View.GONE);
        }
        ArrayList<View> shareViews = new ArrayList<>();
        shareViews.add(infoContainer);
        shareViews.add(dividerView);
        shareViews.add(finishCountContainer);
        // no bottom logo for this capture
        List<Bitmap> contentBmp = ScreenCaptureHelper.captureViews(shareViews, 0);
        Bitmap bitmap = ScreenCaptureHelper.mergeBitmaps(contentBmp, getResources().getColor(R.color.bg_primary));
        // Restores the saved state only when the capture changed it; an arrow that was already
        // GONE is left alone.
        if (visibility != View.GONE) {
            rightArrowView.setVisibility(visibility);
        }
        return bitmap;
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_homework_report_basic_info, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                Styleables.HomeworkReportBasicInfo, 0, 0);
        // Index 0 is the show-detail flag and defaults to true, so the detail row is hidden only
        // when the layout sets it to false.
        boolean showSeeDetail = array.getBoolean(0, true);
        if (!showSeeDetail) {
            homeworkDetailContainer.setVisibility(GONE);
        }
        array.recycle();
        homeworkDetailContainer.setOnClickListener(new FirstActionClickListener(this));
        finishCountContainer.setOnClickListener(new SecondActionClickListener(this));
    }

    /**
     * Does nothing if either argument is null, which leaves any earlier binding on screen.
     */
    public final void bindData(BaseHomeworkReport report, Homework homework) {
        if (report == null || homework == null) {
            return;
        }
        homeworkNameView.setText(homework.getTitle());
        // Type 1 gets the pick icon and shows the closing-time row; every other type gets the
        // smart icon and hides that row.
        if (homework.getType() == 1) {
            homeworkNameView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.icon_homework_type_pick, 0);
            closedTimeView.setVisibility(View.VISIBLE);
        } else {
            homeworkNameView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.icon_homework_type_smart, 0);
            closedTimeView.setVisibility(View.GONE);
        }
        homeworkGroupView.setText(homework.getGroup().getName());
        String publishTimeDesc = StringUtils.newBuilder("发布时间：")
                .append(DateFormatter.formatDateTime(homework.getPublishTime()))
                .toString();
        publishTimeView.setText(publishTimeDesc);
        long closedTime = homework.getClosedTime();
        // A closing time of 0 means no deadline. The text is set even when the row was hidden
        // above.
        if (closedTime == 0) {
            closedTimeView.setText("无截止时间");
        } else {
            String closedTimeDesc = StringUtils.newBuilder("截止时间：")
                    .append(DateFormatter.formatDateTime(closedTime))
                    .toString();
            closedTimeView.setText(closedTimeDesc);
        }
        questionCountView.setText(homework.getQuestionCount() + "题");
        // Status 0 is the unpublished state: the count becomes the unpublished string, the count
        // text loses its click listener and the arrow is hidden. Otherwise the text reads
        // accomplished/total, so 12 of 30 students gives "12/30".
        if(homework.getStatus() == 0) {
            finishCountView.setText(R.string.unpublished);
            finishCountView.setOnClickListener(null);
            rightArrowView.setVisibility(GONE);
        } else {
            finishCountView.setText(String.format("%d/%d",
                    report.getAccomplishStudentCount(), report.getTotalStudentCount()));
        }
    }

    public void setDelegate(BasicInfoDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks a host implements for taps on the detail row and on the finish-count row.
     */
    public interface BasicInfoDelegate {
        void onDetailClick();
        void onFinishCountClick();
    }
}
