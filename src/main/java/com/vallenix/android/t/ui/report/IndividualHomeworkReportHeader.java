/*
 * Shows the header of a one-to-one homework report. It embeds HomeworkReportBasicInfo, binds the
 * same report and homework into it, and picks the key-point label by homework status. initView
 * installs a lazily built BasicInfoDelegate into the embedded view. That delegate reads the outer
 * delegate field only when a tap happens, so setDelegate may be called before or after initView.
 */
package com.vallenix.android.t.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.homework.IndividualHomeworkReport;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.data.BaseData;

import unnamed.AppHelper;
import unnamed.FrogLogger2;
import unnamed.ReportDelegate;
import unnamed.ViewId;

public class IndividualHomeworkReportHeader extends FbLinearLayout {

    /**
     * At runtime this must be a ReportDelegate, because the finish-count handler casts it to that
     * type.
     */
    public IndividualReportDelegate delegate;

    public HomeworkReportBasicInfo.BasicInfoDelegate basicInfoDelegate;

    @ViewId(R.id.homework_report_basic_info)
    private HomeworkReportBasicInfo basicInfo;

    @ViewId(R.id.label_keypoint)
    private TextView labelKeypoint;

    public IndividualHomeworkReportHeader(Context context) {
        super(context);
    }

    public IndividualHomeworkReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndividualHomeworkReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private HomeworkReportBasicInfo.BasicInfoDelegate getHomeworkReportBasicInfoDelegate() {
        // Built once and reused, so repeated calls hand the embedded view the same instance.
        if (basicInfoDelegate == null) {
            basicInfoDelegate = new HomeworkReportBasicInfo.BasicInfoDelegate() {
                @Override
                public void onDetailClick() {}

                @Override
                public void onFinishCountClick() {
                    IndividualReportDelegate current = IndividualHomeworkReportHeader.this.delegate;
                    // With no delegate set the tap is ignored. Otherwise the completion-list
                    // screen opens with the homework serialised as JSON under the "homework"
                    // extra, and the tap is logged.
                    if (current != null) {
                        ReportDelegate reportDelegate = (ReportDelegate) current;
                        Activity activity = reportDelegate.this$0.getActivity();
                        BaseData homework = reportDelegate.this$0.homework;
                        Intent intent = new Intent(activity, HomeworkCompletionListActivity.class);
                        intent.putExtra("homework", homework.writeJson());
                        activity.startActivity(intent);
                        FrogLogger2 logger = FrogLogger2.getInstance();
                        logger.logEvent("1v1Report", "checkStudentStatus");
                    }
                }
            };
        }
        return basicInfoDelegate;
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_individual_homework_report_header, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
        basicInfo.setDelegate(getHomeworkReportBasicInfoDelegate());
    }


    public final void bindData(IndividualHomeworkReport report, Homework homework) {
        // Null input leaves the previous content unchanged.
        if (report == null || homework == null) {
            return;
        }
        basicInfo.bindData(report, homework);
        // Published homework (status not 0) shows the mastery label; unpublished homework shows
        // the plain key-point label.
        if (homework.getStatus() != 0) {
            labelKeypoint.setText(R.string.keypoint_mastery);
        } else {
            labelKeypoint.setText(R.string.homework_keypoint);
        }
    }

    public void setDelegate(IndividualReportDelegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class IndividualReportDelegate {
    }
}
