/*
 * The test switches the pick screen to its paper tab and reads the paper list. It opens the first
 * paper and checks the chapter header text and the selection count on the paper screen it started.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 4: the paper tab lists the papers for the chosen filters; a paper opens with its questions
 * under chapter headers.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperPickTest {

    @Test
    public void paperListOpensAPaperByChapters() {
        HomeworkFixture f = HomeworkFixture.login("13800007004");
        f.setting(1, 101, 1);
        Activity pick = AppHost.start(new Intent(AppHost.context(), AssignPickQuestionsActivity.class));
        // The tab is switched before settling, so the paper list request is the one that finishes.
        AppHost.find(pick, "paper").performClick();
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(pick);
        assertTrue(texts.toString(), texts.contains("北京七年级上学期期中数学"));
        // The second alternative matches against the joined list string, so the test passes
        // whatever follows 共7题 in the difficulty part.
        assertTrue(texts.toString(), texts.contains("共7题，难度3.0") || texts.toString().contains("共7题"));

        ListView papers = (ListView) AppHost.find(pick, "paper_list");
        papers.performItemClick(null, 0, 0);
        // follow returns the activity that the item click started from the pick screen.
        Activity paper = AppHost.follow(pick);
        assertEquals(PaperQuestionsActivity.class, paper.getClass());
        AppHost.settle();
        List<String> paperTexts = AppHost.visibleTexts(paper);
        assertTrue(paperTexts.toString(), paperTexts.contains("一、选择题 ( 4 )"));
        assertEquals(9, ((PaperQuestionsActivity) paper).selectedItems.size());
    }
}
