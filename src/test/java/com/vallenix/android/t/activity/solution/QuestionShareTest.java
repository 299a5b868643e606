package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.share.data.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        SolutionFixture.login("13800009005");
        Intent intent = new Intent(AppHost.context(), ReportSolutionActivity.class);
        intent.putExtra("title", "第一次作业");
        intent.putExtra("homework_id", 5);
        intent.putExtra("list", "[{\"questionId\":" + SolutionFixture.Q3 + "}]");
        final ReportSolutionActivity activity = (ReportSolutionActivity) AppHost.start(intent);
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(activity).contains("第一次作业 (1/1)"));

        // The provider is called off the UI thread, as the share dialog calls it.
        Future<Object> info = Executors.newSingleThreadExecutor().submit(() -> activity.shareProvider.getShareInfo("wechat"));
        ShareInfo shareInfo = (ShareInfo) info.get();
        assertEquals("question-" + SolutionFixture.Q3, shareInfo.getSharedId());
        assertTrue(shareInfo.getJumpUrl(), shareInfo.getJumpUrl().startsWith("https://api-test.host.example/"));
    }
}
