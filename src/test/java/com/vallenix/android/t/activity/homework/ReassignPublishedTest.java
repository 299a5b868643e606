/*
 * Drives the reassign page for an already published homework under Robolectric. The homework
 * arrives as JSON, together with the ids of two fixture questions, and the page loads those
 * questions into the shared DraftStore. The page's post button leads to PostHomeworkActivity,
 * where the group row is ticked and publishing is confirmed. The stub server's last recorded
 * homework must then carry that group and both questions, and it is read while holding the server
 * state's lock.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReportEndpoints;
import unnamed.DraftStore;
import unnamed.PublishExerciseFragment;

/**
 * Job 12: a published homework is assigned again as its report's "再留一份" opens it: the page
 * loads the homework's questions, and publishing them keeps a new homework for the group.
 */
@RunWith(RobolectricTestRunner.class)
public class ReassignPublishedTest {

    @Test
    public void publishedHomeworkIsAssignedAgain() {
        HomeworkFixture f = HomeworkFixture.login("13800007112");
        Group group = f.group("七年级四班");
        // 3600 * 1000L is one hour in milliseconds, so the publish time lies an hour in the past,
        // matching status 1 for a homework that is already out.
        String json = "{\"id\":1211,\"title\":\"周末作业\",\"type\":1,\"status\":1,\"publishTime\":"
                + (System.currentTimeMillis() - 3600 * 1000L)
                + ",\"group\":{\"id\":" + group.getId() + ",\"name\":\"七年级四班\"}}";
        Intent intent = new Intent(AppHost.context(), HomeworkPreviewReassignPublishActivity.class);
        intent.putExtra("homework", json);
        intent.putExtra("question_ids", new int[]{HomeworkFixture.Q1, HomeworkFixture.Q2});
        Activity again = AppHost.start(intent);
        AppHost.settle();
        // Two is the number of ids given in question_ids, so each passed question was loaded into
        // the draft.
        assertEquals(2, DraftStore.getInstance().getQuestionCount());

        AppHost.find(again, "post").performClick();
        Activity post = AppHost.follow(again);
        assertEquals(PostHomeworkActivity.class, post.getClass());
        assertTrue(AppHost.visibleTexts(post).toString(), AppHost.visibleTexts(post).contains("七年级四班"));
        // No group comes with the sheet: the teacher ticks the group.
        android.view.View row = AppHost.find(post, "group_name");
        // Climbs from the group name text to its enclosing GroupItemView, because the clickable
        // container id is looked up inside that row rather than in the whole screen.
        while (!(row instanceof PublishExerciseFragment.GroupItemView)) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(post.getResources().getIdentifier("container", "id", post.getPackageName())).performClick();
        AppHost.find(post, "post").performClick();
        HomeworkFixture.confirm(post, PublishExerciseFragment.PublishTimeConfirmDialog.class);
        // Reads the server's homework under the state's lock, as the other server reads in these
        // tests do.
        synchronized (f.server.state) {
            ReportEndpoints.Homework homework = f.lastHomework();
            assertEquals(group.getId(), homework.groupId);
            assertEquals(2, homework.questions.size());
        }
    }
}
