/*
 * Saves three picked questions as a local draft, clears the in-memory picks and opens the draft by
 * its id; the screen must show the draft's name and reload its three picks. The first pick is then
 * removed through the thumbnail delete callback and its confirm dialog, and the action button is
 * tapped. The stored draft must then hold only the two questions left.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DraftStore;

/**
 * Job 9: a local draft opened from its row shows its questions; one removed and the change saved
 * updates the draft.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftEditTest {

    @Test
    public void draftIsEditedAndSaved() {
        HomeworkFixture.login("13800007009");
        long draftId = DraftStore.getInstance().saveDraft(
                HomeworkFixture.pick(HomeworkFixture.Q1, HomeworkFixture.Q2, HomeworkFixture.Q3), "草稿一");
        // Reset empties DraftStore, so the count of 3 below shows the screen loaded the picks from
        // the draft.
        DraftStore.getInstance().reset();
        Intent intent = new Intent(AppHost.context(), HomeworkPreviewReassignDraftActivity.class);
        intent.putExtra("homework_id", draftId);
        HomeworkPreviewReassignDraftActivity edit = (HomeworkPreviewReassignDraftActivity) AppHost.start(intent);
        assertTrue(AppHost.visibleTexts(edit).contains("草稿一"));
        assertEquals(3, DraftStore.getInstance().getCount());

        edit.thumbnailDeleteCallback.onDelete(DraftStore.getInstance().getPickItems().get(0));
        HomeworkFixture.confirm(edit, HomeworkPreviewActivity.DeleteQuestionDialog.class);
        assertTrue(edit.canPublish());
        AppHost.find(edit, "action").performClick();
        AppHost.settle();

        DraftHomework saved = UniPrefStore.getInstance().getDraftHomeworks().get(0);
        assertEquals(2, saved.getQuestionCount());
        // Q1 was removed, so the first question left is Q2.
        assertEquals(HomeworkFixture.Q2, (int) saved.getPickItemList().get(0).getQuestionIds().get(0));
    }
}
