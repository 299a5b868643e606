/*
 * Stores a homework scheduled a day ahead, with three fixture questions, straight into the stub
 * server's state, then opens the publish-later reassign page with a JSON copy of it. The page
 * fills DraftStore with the three questions and shows their count on its publish-now button. The
 * test deletes the third question through the thumbnail delete callback, confirms, posts and
 * confirms publishing. Server homework 1201 must then hold two questions and have status 1.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReportEndpoints;
import unnamed.DraftStore;
import unnamed.JsonUtils;

/**
 * Job 12: a homework scheduled for later opens with its questions from its report; removing one
 * and publishing now saves the changed sheet first, then publishes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReassignTest {

    @Test
    public void scheduledHomeworkIsChangedAndPublished() {
        HomeworkFixture f = HomeworkFixture.login("13800007012");
        Group group = f.group("七年级三班");
        String json;
        synchronized (f.server.state) {
            ReportEndpoints.Homework homework = new ReportEndpoints.Homework(1201, f.teacher.id, group.getId(), "下周作业", 1);
            homework.status = 0;
            // 24L * 3600 * 1000 is one day in milliseconds; the L keeps the product in long
            // arithmetic.
            homework.publishTime = System.currentTimeMillis() + 24L * 3600 * 1000;
            for (int id : new int[]{HomeworkFixture.Q1, HomeworkFixture.Q2, HomeworkFixture.Q3}) {
                // The three questions differ only in id; each has the same topic text, the value
                // 0.4 and content parsed from the same small JSON object.
                homework.questions.add(new ReportEndpoints.Question(id, "正数和负数", 0.4,
                        JsonUtils.fromJson("{\"type\":201,\"choice\":\"1\"}", com.google.gson.JsonObject.class)));
            }
            // The id 1201 is also the id the page's JSON carries, so the later save and publish
            // land on this record.
            ReportEndpoints.of(f.server.state).homeworks.put(1201, homework);
            // Built inside the lock from the stored publishTime, so the page and the server
            // describe the same time.
            json = "{\"id\":1201,\"title\":\"下周作业\",\"type\":1,\"status\":0,\"publishTime\":" + homework.publishTime
                    + ",\"group\":{\"id\":" + group.getId() + ",\"name\":\"七年级三班\"}}";
        }
        Intent intent = new Intent(AppHost.context(), HomeworkPreviewReassignLaterPublishActivity.class);
        intent.putExtra("homework", json);
        HomeworkPreviewReassignLaterPublishActivity later =
                (HomeworkPreviewReassignLaterPublishActivity) AppHost.start(intent);
        AppHost.settle();
        assertEquals(3, DraftStore.getInstance().getCount());
        assertTrue(AppHost.visibleTexts(later).toString(), AppHost.visibleTexts(later).contains("立即发布（3）"));

        // Index 2 is the last of the three picked items; removing it leaves the two questions the
        // final assertion expects.
        later.thumbnailDeleteCallback.onDelete(DraftStore.getInstance().getPickItems().get(2));
        HomeworkFixture.confirm(later, HomeworkPreviewActivity.DeleteQuestionDialog.class);
        AppHost.find(later, "post").performClick();
        HomeworkFixture.confirm(later, HomeworkReportFooter.PublishConfirm.class);
        AppHost.settle();
        synchronized (f.server.state) {
            ReportEndpoints.Homework homework = ReportEndpoints.of(f.server.state).homeworks.get(1201);
            assertEquals(2, homework.questions.size());
            // Status moving from the 0 set above to 1 shows that the homework was published on the
            // server, not only saved.
            assertEquals(1, homework.status);
        }
    }
}
