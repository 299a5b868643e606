package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.DraftStore;

/**
 * Job 7: the preview of the picks: a question removed through the delete dialog, the picks
 * reordered, the homework shared to a teacher as a server draft, and saved for later as a local draft.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Test
    public void previewRemovesSharesAndSavesTheHomework() throws Exception {
        HomeworkFixture f = HomeworkFixture.login("13800007007");
        HomeworkFixture.pick(HomeworkFixture.Q1, HomeworkFixture.Q2, HomeworkFixture.Q3);
        HomeworkPreviewAssignActivity preview = (HomeworkPreviewAssignActivity) AppHost.start(
                new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));
        assertTrue(AppHost.visibleTexts(preview).contains("去发布（3）"));

        preview.thumbnailDeleteCallback.onDelete(DraftStore.getInstance().getPickItems().get(1));
        HomeworkFixture.confirm(preview, HomeworkPreviewActivity.DeleteQuestionDialog.class);
        assertEquals(2, DraftStore.getInstance().getCount());
        assertTrue(AppHost.visibleTexts(preview).contains("去发布（2）"));

        // The more-menu's reorder screen lists the picks; the first dragged below the second.
        preview.onMenuItemSelected(4);
        HomeworkPreviewReorderActivity reorder = (HomeworkPreviewReorderActivity) AppHost.follow(preview);
        assertEquals(2, reorder.adapter.getItemCount());
        reorder.adapter.changeItemPosition(0, 1);
        assertEquals(HomeworkFixture.Q3, DraftStore.getInstance().getPickItems().get(0).getId());

        // Share to a teacher: the picks become a draft on the server, whose share info is read.
        final Object[] info = new Object[1];
        Thread share = new Thread(() -> info[0] = preview.presenter.getShareInfo("QQ"));
        share.start();
        share.join();
        assertTrue(((com.vallenix.android.t.share.data.ShareInfo) info[0]).getTitle().contains("分享给你一份作业"));
        synchronized (f.server.state) {
            assertEquals(1, stubserver.HomeworkEndpoints.of(f.server.state).drafts.size());
        }

        AppHost.find(preview, "action").performClick();
        AppHost.settle();
        List<DraftHomework> drafts = UniPrefStore.getInstance().getDraftHomeworks();
        assertEquals(1, drafts.size());
        assertEquals(2, drafts.get(0).getQuestionCount());
        assertEquals(HomeworkFixture.Q3, (int) drafts.get(0).getPickItemList().get(0).getQuestionIds().get(0));
    }
}
