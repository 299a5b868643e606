/*
 * Picks two questions, opens the assign preview for a teacher with one group and taps its action
 * button, which saves a draft and goes to HomeActivity. Home must list the draft under today's
 * date title. Tapping the draft's row must open the draft screen with its title and both picks
 * reloaded.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DraftStore;
import unnamed.NamedValue;

/**
 * Job 9's entry: the preview's 保存，稍后发布 keeps the picks as a draft named as a new homework
 * (today's "M月d日作业"); home lists it, and its row opens the draft with its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftRowTest {

    @Test
    public void savedDraftIsListedAndItsRowOpensIt() {
        HomeworkFixture f = HomeworkFixture.login("13800007027");
        f.group("七年级五班");
        HomeworkFixture.pick(HomeworkFixture.Q1, HomeworkFixture.Q2);
        Activity preview = AppHost.start(new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));
        AppHost.find(preview, "action").performClick();
        AppHost.settle();
        Activity home = AppHost.follow(preview);
        assertEquals(HomeActivity.class, home.getClass());
        // The expected title is built with the same pattern from the current date.
        String title = new SimpleDateFormat("M月d日作业").format(new Date());
        // The home list loads asynchronously, so settling repeats until the title shows, and the
        // next assertion reports the texts if it never does.
        AppHost.settleUntil(() -> AppHost.visibleTexts(home).contains(title));
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains(title));

        // Reset empties the picks, so the count of 2 at the end shows the draft screen reloaded
        // them.
        DraftStore.getInstance().reset();
        ListView list = (ListView) AppHost.find(home, "homework_list");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Home rows are NamedValue wrappers; a DraftHomework value marks the draft row among
            // the published ones.
            if (item instanceof NamedValue && ((NamedValue<?>) item).value instanceof DraftHomework) {
                list.performItemClick(null, i, i);
            }
        }
        Activity draft = AppHost.follow(home);
        assertEquals(HomeworkPreviewReassignDraftActivity.class, draft.getClass());
        assertTrue(AppHost.visibleTexts(draft).contains(title));
        assertEquals(2, DraftStore.getInstance().getCount());
    }
}
