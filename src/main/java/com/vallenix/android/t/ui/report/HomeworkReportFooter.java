/*
 * Shows the report footer with publish and delete buttons, and each button opens a confirmation
 * dialog through the hosting activity's page delegate. initView only inflates and injects the
 * views. The click listeners are attached in setPublishVisible, so neither button responds until
 * that method has run. The two nested dialog classes supply the dialog texts.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.AlertDialogFragment;
import unnamed.AppHelper;
import unnamed.ViewId;

public class HomeworkReportFooter extends FbLinearLayout {
    @ViewId(R.id.publish)
    private TextView publishView;
    @ViewId(R.id.delete)
    private TextView deleteView;

    public HomeworkReportFooter(Context context) {
        super(context);
    }

    public HomeworkReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkReportFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_homework_report_footer, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
    }

    public final void setPublishVisible(boolean visible) {
        // Listeners are replaced on every call. The cast needs the view's context to be a
        // YtkActivity; with any other context, the tap throws ClassCastException.
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((YtkActivity) getContext()).pageDelegate.showDialog(PublishConfirm.class);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((YtkActivity) getContext()).pageDelegate.showDialog(DeleteConfirm.class);
            }
        });

        // Only the publish button's visibility changes; the delete button stays as laid out.
        if (visible) {
            publishView.setVisibility(VISIBLE);
        } else {
            publishView.setVisibility(GONE);
        }
    }

    /**
     * Publish confirmation: a title plus a line saying the homework goes to students at once.
     */
    public static class PublishConfirm extends AlertDialogFragment {

        @Override
        public final String getTitle() {
            return "确认发布";
        }

        @Override
        public final String getDesc() {
            return "作业将立即发布给学生";
        }
    }

    /**
     * Delete confirmation: a title, with the negative button relabelled as the delete action.
     */
    public static class DeleteConfirm extends AlertDialogFragment {

        @Override
        public final String getTitle() {
            return "确认删除";
        }

        @Override
        public final String getNegativeText() {
            return "删除";
        }
    }
}
