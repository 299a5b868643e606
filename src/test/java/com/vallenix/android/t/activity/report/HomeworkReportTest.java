package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.ReportEndpoints;

/**
 * The homework report, opened with the homework as the homework list sends it: the pick report
 * shows what the server computed from the students' answers; the individual report of a homework
 * not yet published offers publish and delete, and delete removes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReportTest {

    private static Activity open(ReportFixture fixture, int status) {
        Intent intent = new Intent(AppHost.context(), HomeworkReportActivity.class);
        intent.putExtra("homework", fixture.homeworkJson(status));
        return AppHost.start(intent);
    }

    @Test
    public void pickReportShowsComputedRates() {
        ReportFixture fixture = ReportFixture.publish("13800008001", 501, 1);
        Activity report = open(fixture, 1);
        List<String> texts = AppHost.visibleTexts(report);
        assertTrue(texts.toString(), texts.contains("分数练习"));
        assertTrue(texts.toString(), texts.contains("三年二班"));
        // Two of three students handed in; two of four judged answers are right.
        assertTrue(texts.toString(), texts.contains("2/3"));
        assertTrue(texts.toString(), texts.contains("50%"));
        assertTrue(texts.toString(), texts.contains("3.0"));
        // One circle a question: the choice and the blank 50%, the photo waiting for grading.
        assertTrue(texts.toString(), texts.contains("3"));
        assertEquals(View.VISIBLE, AppHost.find(report, "report_info_container").getVisibility());
    }

    @Test
    public void unpublishedIndividualReportCanBeDeleted() {
        ReportFixture fixture = ReportFixture.publish("13800008002", 502, 2);
        Activity report = open(fixture, 0);
        List<String> texts = AppHost.visibleTexts(report);
        assertTrue(texts.toString(), texts.contains("第一节"));
        assertTrue(texts.toString(), texts.contains("第二节"));
        View footer = AppHost.find(report, "report_footer");
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(report, "publish").getVisibility());

        AppHost.find(report, "delete").performClick();
        AppHost.settle();
        HomeworkReportFooter.DeleteConfirm confirm = (HomeworkReportFooter.DeleteConfirm)
                ((HomeworkReportActivity) report).getSupportFragmentManager()
                        .findFragmentByTag(HomeworkReportFooter.DeleteConfirm.class.getSimpleName());
        confirm.onButtonClicked();
        AppHost.settle();
        assertTrue(report.isFinishing());
        synchronized (fixture.server.state) {
            assertFalse(ReportEndpoints.of(fixture.server.state).homeworks.containsKey(502));
        }
    }
}
