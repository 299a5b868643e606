/*
 * The test builds the picks in the draft store, starts the preview, and then jumps straight to the
 * publish page through ActivityUtils.startPostHomework instead of tapping through. It taps post
 * and confirms the publish-time dialog. It then reads the last homework the stub server stored and
 * the next activity the publish page started.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.ReportEndpoints;
import unnamed.DraftStore;
import unnamed.PublishExerciseFragment;

/**
 * Job 10: publishing the picks to a group: the publish page names the homework, the confirmation
 * sends it, the server keeps it for the group with a 3-day deadline, and the success page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void pickedHomeworkIsPublishedToTheGroup() {
        HomeworkFixture f = HomeworkFixture.login("13800007010");
        Group group = f.group("七年级二班");
        // The picks go into the draft store before the preview starts, so the preview and the
        // sheet below see the same two questions.
        HomeworkFixture.pick(HomeworkFixture.Q1, HomeworkFixture.Q2);
        HomeworkPreviewAssignActivity preview = (HomeworkPreviewAssignActivity) AppHost.start(
                new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));
        // The sheet is built from the current draft picks. The -1 and false are passed as they
        // stand, and the group decides where the homework goes.
        ActivityUtils.startPostHomework(preview, DraftStore.createSheet(null, DraftStore.getInstance().getPickItems()),
                -1, group, false);
        Activity post = AppHost.follow(preview);
        assertEquals(PostHomeworkActivity.class, post.getClass());
        List<String> texts = AppHost.visibleTexts(post);
        assertTrue(texts.toString(), texts.contains("七年级二班"));
        assertTrue(texts.toString(), texts.contains("立即发布"));

        AppHost.find(post, "post").performClick();
        HomeworkFixture.confirm(post, PublishExerciseFragment.PublishTimeConfirmDialog.class);
        synchronized (f.server.state) {
            ReportEndpoints.Homework homework = f.lastHomework();
            assertEquals(group.getId(), homework.groupId);
            assertEquals(2, homework.questions.size());
            // Three days is 3*24*3600*1000 = 259,200,000 ms, and the delta lets the gap between
            // closing and publishing differ by up to 60,000 ms either way.
            assertEquals(3 * 24 * 3600 * 1000L, homework.closedTime - homework.publishTime, 60 * 1000L);
        }
        // The success page is started only after the confirmed publish, so it is checked last.
        Intent next = Shadows.shadowOf(post).getNextStartedActivity();
        assertEquals(PickPostSuccessActivity.class.getName(), next.getComponent().getClassName());
    }
}
