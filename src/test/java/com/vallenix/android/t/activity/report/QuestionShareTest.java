package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.activity.solution.ReportSolutionActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.share.data.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Job 6: the report screen shares the question it shows: the share helper's data provider asks
 * the server for the question's share info (ShareInfoApi, questions/{id}/share), whose link is an
 * absolute https one.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionShareTest {

    @Test
    public void shownQuestionIsShared() throws Exception {
        ReportFixture fixture = ReportFixture.publish("13800009005", 514, 1);
        Intent intent = new Intent(AppHost.context(), HomeworkReportActivity.class);
        intent.putExtra("homework", fixture.homeworkJson(1));
        Activity report = AppHost.start(intent);
        ((View) AppHost.find(report, "circle").getParent().getParent()).performClick();
        final ReportSolutionActivity activity = (ReportSolutionActivity) AppHost.start(Shadows.shadowOf(report).getNextStartedActivity());
        assertTrue(AppHost.visibleTexts(activity).contains("分数练习 (1/3)"));

        // The provider is called off the UI thread, as the share dialog calls it.
        Future<Object> info = Executors.newSingleThreadExecutor().submit(() -> activity.shareProvider.getShareInfo("wechat"));
        ShareInfo shareInfo = (ShareInfo) info.get();
        assertEquals("question-" + ReportFixture.CHOICE_Q, shareInfo.getSharedId());
        assertTrue(shareInfo.getJumpUrl(), shareInfo.getJumpUrl().startsWith("https://api-test.host.example/"));
    }
}
