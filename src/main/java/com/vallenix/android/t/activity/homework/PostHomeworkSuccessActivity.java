/*
 * Shows the result of publishing a homework passed in as JSON: its title, a publish line chosen by
 * comparing publishTime with the clock, and an optional deadline line from end_text. A subclass
 * shares all of this through the class-taking createIntent. 完成 and back go home; the report button
 * opens HomeworkReportActivity with the same homework and closes this page.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import unnamed.DateUtils;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.ViewId;

/**
 * 发布成功 after a one-to-one homework: its title and when students get it; "完成" goes home,
 * "查看作业" opens its report.
 */
public class PostHomeworkSuccessActivity extends BaseActivity {

    @ViewId(R.id.homework_title)
    public TextView titleView;

    @ViewId(R.id.publish_desc)
    public TextView publishDescView;

    @ViewId(R.id.end_desc)
    public TextView endDescView;

    @ViewId(R.id.done)
    public TextView doneView;

    @ViewId(R.id.view_report)
    public TextView viewReportView;

    public Homework homework;

    /**
     * endText: the deadline as shown ("none" for none; "" when the homework has none to show).
     */
    public static Intent createIntent(Context context, Homework homework, String endText) {
        return createIntent(context, PostHomeworkSuccessActivity.class, homework, endText);
    }

    /**
     * Shared by subclasses, which pass their own class so the same extras start them.
     */
    public static Intent createIntent(Context context, Class<?> cls, Homework homework, String endText) {
        Intent intent = new Intent(context, cls);
        // Serialized with writeJson and read back with JsonUtils.fromJson in onCreate, and written
        // again into the report intent.
        intent.putExtra("homework", homework.writeJson());
        intent.putExtra("end_text", endText);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_post_homework_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            homework = JsonUtils.fromJson(getIntent().getStringExtra("homework"), Homework.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }
        // A missing extra or a parse failure, logged above, leaves homework null, and the page
        // closes before any view is filled.
        if (homework == null) {
            finish();
            return;
        }
        titleView.setText(homework.getTitle());
        // A publishTime later than now, in milliseconds, shows the scheduled time; anything up to
        // now shows the already-published text.
        publishDescView.setText(homework.getPublishTime() > System.currentTimeMillis()
                ? "将于" + DateUtils.formatDateTime(homework.getPublishTime()) + "发布给学生"
                : "已发布给学生");
        String endText = getIntent().getStringExtra("end_text");
        // For endText null or empty the line is hidden; "none" shows the no-deadline text; any
        // other value, such as a formatted date, follows the deadline prefix.
        if (endText == null || endText.length() == 0) {
            endDescView.setVisibility(View.GONE);
        } else {
            endDescView.setText("none".equals(endText) ? "不设定截止时间" : "截止时间：" + endText);
        }
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrogLogger2.getInstance().logClick(getPageName(), "done");
                ActivityUtils.startHome(PostHomeworkSuccessActivity.this);
            }
        });
        viewReportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrogLogger2.getInstance().logClick(getPageName(), "report");
                Intent intent = new Intent(PostHomeworkSuccessActivity.this, HomeworkReportActivity.class);
                intent.putExtra("homework", homework.writeJson());
                startActivity(intent);
                // Finishing after starting the report keeps this page out of the back stack behind
                // it.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never returns to the publishing pages; it goes home like
        // 完成.
        ActivityUtils.startHome(this);
    }

    @Override
    public String getPageName() {
        return "PublishSuccess";
    }
}
