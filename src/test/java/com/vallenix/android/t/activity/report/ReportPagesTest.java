/*
 * A homework is published on the StubServer through ReportFixture, and its report page is started
 * with the fixture's homework JSON as the "homework" extra. Each tap is checked on the intent the
 * report starts, read back through Robolectric's shadow, before that intent is itself launched
 * through AppHost. Launching it checks that the next page can build itself from those extras
 * alone. The detail row and the question circle are tapped on the same report instance, one after
 * the other.
 */
package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.homework.HomeworkPreviewDetailActivity;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.activity.solution.ReportSolutionActivity;
import com.vallenix.android.t.host.AppHost;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Where the pick report leads: its detail row to the published homework's questions, a question's
 * circle to that question's solution page in the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPagesTest {

    @Test
    public void detailRowAndQuestionCircleOpenTheirPages() {
        // The 506 given here must come back as the solution intent's "homework_id" further down.
        ReportFixture fixture = ReportFixture.publish("13800008005", 506, 1);
        Intent intent = new Intent(AppHost.context(), HomeworkReportActivity.class);
        intent.putExtra("homework", fixture.homeworkJson(1));
        Activity report = AppHost.start(intent);

        // The intent is read from the shadow right after the click, so it is the one that click
        // started.
        AppHost.find(report, "homework_detail_container").performClick();
        Intent detail = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(HomeworkPreviewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The question ids must arrive in this order (choice, blank, photo), not just as the same
        // set.
        assertArrayEquals(new int[]{ReportFixture.CHOICE_Q, ReportFixture.BLANK_Q, ReportFixture.PHOTO_Q},
                detail.getIntArrayExtra("question_ids"));
        // Starting the preview from the captured intent proves the ids and extras are enough to
        // load the published homework's page.
        Activity preview = AppHost.start(detail);
        assertTrue(AppHost.visibleTexts(preview).toString(), AppHost.visibleTexts(preview).contains("分数练习"));

        // The click goes to the circle's grandparent view, not to the circle, because the test
        // expects that ancestor to open the solution page.
        View circle = AppHost.find(report, "circle");
        ((View) circle.getParent().getParent()).performClick();
        Intent solution = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(ReportSolutionActivity.class.getName(), solution.getComponent().getClassName());
        // A default of 0 is used here and -1 below, so a missing extra cannot pass as 506 or as
        // index 0.
        assertEquals(506, solution.getIntExtra("homework_id", 0));
        assertEquals(0, solution.getIntExtra("questionIndex", -1));
        assertEquals("分数练习", solution.getStringExtra("title"));
        ReportSolutionActivity page = (ReportSolutionActivity) AppHost.start(solution);
        assertEquals(Arrays.asList(ReportFixture.CHOICE_Q, ReportFixture.BLANK_Q, ReportFixture.PHOTO_Q),
                page.getQuestionIds2());
        // The pager holds one page for each of the three question ids.
        assertEquals(3, page.viewPager.getAdapter().getCount());
        List<String> texts = AppHost.visibleTexts(page);
        // The title counts from 1: index 0 of 3 questions shows as "(1/3)".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("分数练习 (1/3)", "单选题", "同步练习 · 第一节")));
        assertTrue(page.questionDataSource.getQuestionWithSolution(0).getContent().contains(ReportFixture.CHOICE_TEXT));
    }
}
