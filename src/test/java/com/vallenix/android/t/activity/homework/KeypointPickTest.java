package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.treeview.TreeViewList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BaseTipDialog;
import unnamed.DraftStore;

/**
 * Job 3: the textbook keypoint tree of the teacher's setting; a chapter opens to its sections, a
 * section lists its questions (first page of 15), and a question picked there goes into the
 * homework being made.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypointPickTest {

    @Test
    public void keypointTreeLeadsToQuestionsThatArePicked() {
        // A person taps through to this screen, so the list is in touch mode: no row is
        // selected and scrolled to (which would page in more questions at once).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        HomeworkFixture f = HomeworkFixture.login("13800007003");
        f.setting(1, 101, 1);
        Activity pick = AppHost.start(new Intent(AppHost.context(), AssignPickQuestionsActivity.class));
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(pick);
        assertTrue(texts.toString(), texts.contains("人教版 七年级上册"));
        assertTrue(texts.toString(), texts.contains("有理数"));

        // The chapter row (after the outline header) opens, then the section's practice button.
        TreeViewList tree = (TreeViewList) AppHost.find(pick, "tree_view");
        tree.performItemClick(null, tree.getHeaderViewsCount(), 0);
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(pick).contains("正数和负数"));
        tree.measure(0, 0);
        tree.layout(0, 0, 1080, 1920);
        tree.getAdapter().getView(tree.getHeaderViewsCount() + 1, null, tree)
                .findViewById(pick.getResources().getIdentifier("btn_practice", "id", pick.getPackageName()))
                .performClick();
        KeypointQuestionsActivity questions = (KeypointQuestionsActivity) AppHost.follow(pick);
        AppHost.settle();
        assertEquals("正数和负数", questions.keypoint.getName());
        assertEquals(15, questions.pickItems.size());

        PickItem first = questions.pickItems.get(0);
        questions.thumbnailSelectListener.onSelectionChanged(first, true);
        assertEquals(1, DraftStore.getInstance().getCount());
        assertEquals(first.getId(), DraftStore.getInstance().getPickItems().get(0).getId());
    }

    @Test
    public void failedSettingLoadShowsTheReloadTipThatLoadsTheTree() {
        HomeworkFixture f = HomeworkFixture.login("13800007013");
        f.setting(1, 101, 1);
        // The server is down while the screen asks for the teacher's setting.
        f.server.state.maintenance = "系统维护中，请稍后再试";
        Activity pick;
        try {
            pick = AppHost.start(new Intent(AppHost.context(), AssignPickQuestionsActivity.class));
            AppHost.settle();
        } finally {
            f.server.state.maintenance = null;
        }
        // The loading dialog goes and the reload tip shows, instead of a screen stuck loading.
        assertNull(((FragmentActivity) pick).getSupportFragmentManager()
                .findFragmentByTag(BaseTipDialog.class.getSimpleName()));
        View reload = AppHost.find(pick, "api_error_tip");
        assertEquals(View.VISIBLE, reload.getVisibility());

        reload.performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(pick).toString(), AppHost.visibleTexts(pick).contains("有理数"));
    }
}
