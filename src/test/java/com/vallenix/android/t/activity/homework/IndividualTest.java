/*
 * The test logs in, sets a setting and starts the one-to-one screen. It then works on the screen's
 * sync tree fragment directly, through its keypoint list and item listener, instead of tapping
 * rows. It checks both the tree's checked values and the extras of the intent that next_view
 * starts.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * Job 11: one-to-one homework: checking a chapter of the sync tree checks its sections and
 * preselects 5 questions a student; next opens the publish page with the checked keypoints.
 */
@RunWith(RobolectricTestRunner.class)
public class IndividualTest {

    @Test
    public void checkedKeypointsGoToThePublishPage() {
        HomeworkFixture f = HomeworkFixture.login("13800007011");
        f.setting(1, 101, 1);
        AssignIndividualQuestionsActivity assign = (AssignIndividualQuestionsActivity) AppHost.start(
                new Intent(AppHost.context(), AssignIndividualQuestionsActivity.class));
        // The keypoint tree loads asynchronously, so its texts are only visible after settling.
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(assign);
        assertTrue(texts.toString(), texts.contains("有理数"));

        IndividualKeypointTreeFragment tree = assign.syncFragment;
        Keypoint chapter = tree.getKeypoints().get(0);
        // This calls the same listener the practice button would call, with the first chapter of
        // the tree.
        tree.getItemListener().onPracticeClick(chapter);
        // A checked value of 2 on the chapter and on its second section (index 1) shows that the
        // check was pushed down to the children.
        assertEquals(2, chapter.getCheckedValue());
        assertEquals(2, chapter.getChildren().get(1).getCheckedValue());
        // The preselected per-student count of 5 shows up as visible text once the chapter is
        // checked.
        assertTrue(AppHost.visibleTexts(assign).contains("5"));

        AppHost.find(assign, "next_view").performClick();
        Intent next = Shadows.shadowOf(assign).getNextStartedActivity();
        assertEquals(PostHomeworkActivity.class.getName(), next.getComponent().getClassName());
        // The defaults of -1 and 0 make a missing extra fail, not pass.
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals(5, next.getIntExtra("questionCount", 0));
        // Only the chapter's id is sent, one element, even though its sections are checked too.
        assertArrayEquals(new int[]{chapter.getId()}, next.getIntArrayExtra("keypoint_ids"));
    }
}
