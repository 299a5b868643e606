/*
 * Drives the select and delete question-detail screens under Robolectric, using the fixture's
 * signed-in teacher and the shared DraftStore singleton. Each test signs in with its own phone,
 * which resets the draft, then seeds pick items, starts the activity through AppHost and settles
 * after each start or click so posted work runs before any assertion. The select test checks the
 * activity's checked flag and DraftStore.isSelected. The delete test confirms the dialog, which is
 * looked up by its class's simple name, and checks the shortened pick list and the pager.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.DraftStore;

/**
 * Jobs 2 and 3: a question of a keypoint's list is selected into the draft from its detail page,
 * and a question of the draft is removed from its detail page after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionSelectDeleteTest {

    @Test
    public void questionIsSelectedIntoTheDraft() {
        SolutionFixture.login("13800009002");
        List<PickItem> keypointItems = SolutionFixture.pick(SolutionFixture.Q1, SolutionFixture.Q3);
        // pick() stored a copy of the items as the draft, so clearing it leaves keypointItems
        // intact while the draft starts empty; the later isSelected check then reflects the tap
        // and not the seeding.
        DraftStore.getInstance().pickItems.clear();
        DraftStore.getInstance().savePickItems(77, keypointItems);
        Intent intent = new Intent(AppHost.context(), QuestionDetailSelectActivity.class);
        // Uses the same keypoint id, 77, that the items were saved under above.
        intent.putExtra("keypoint_id", 77);
        QuestionDetailSelectActivity activity = (QuestionDetailSelectActivity) AppHost.start(intent);
        AppHost.settle();
        assertFalse(activity.checked);

        // One tap on action_view turns checked from false to true and puts the shown question, Q1,
        // the first of the keypoint list, into the draft.
        AppHost.find(activity, "action_view").performClick();
        AppHost.settle();
        assertTrue(activity.checked);
        assertTrue(DraftStore.getInstance().isSelected(SolutionFixture.Q1));
    }

    @Test
    public void questionIsRemovedAfterConfirming() {
        SolutionFixture.login("13800009003");
        SolutionFixture.pick(SolutionFixture.Q1, SolutionFixture.Q2, SolutionFixture.Q3);
        QuestionDetailDeleteActivity activity = (QuestionDetailDeleteActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailDeleteActivity.class));
        AppHost.settle();

        AppHost.find(activity, "action_view").performClick();
        SolutionFixture.confirm(activity, HomeworkPreviewActivity.DeleteQuestionDialog.class);
        // Three picks minus the deleted one leave two, and Q2 now comes first, so the removed item
        // was Q1 at position 0; the pager count follows the list.
        assertEquals(2, activity.pickItems.size());
        assertEquals(SolutionFixture.Q2, (int) activity.pickItems.get(0).getQuestionIds().get(0));
        assertEquals(2, activity.pagerAdapter.getCount());
    }
}
