/*
 * Opens QuestionDetailViewActivity over picked bank questions and checks paging, the collapsible
 * solution, and saving and restoring state. Each test signs in with its own phone, which resets
 * the draft, and pick() puts the items into DraftStore before the activity starts, so the screen
 * finds them when it is created. currentQuestion settles the looper and then reads the
 * QuestionFragment2 through the outer pager's current SolutionPageFragment, so it has to be called
 * again after every page change. The last test drives the lifecycle with an ActivityController
 * instead of AppHost.start, so it can save into a Bundle and build a second activity from it.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.QuestionFragment2;

/**
 * Jobs 1 and 4: the picked questions open in the solution pager, each page loading its question
 * and solution from the server's solutions bundle; swiping shows the next question.
 */
@RunWith(RobolectricTestRunner.class)
public class SolutionPagerTest {

    @Test
    public void pickedQuestionsAreSwipedThrough() {
        SolutionFixture.login("13800009001");
        SolutionFixture.pick(SolutionFixture.Q1, SolutionFixture.Q2);
        QuestionDetailViewActivity activity = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(activity).contains("题目详情"));
        // Each pick item gets one outer page, so two picks give two pages.
        assertEquals(2, activity.pagerAdapter.getCount());

        QuestionFragment2 first = SolutionFixture.currentQuestion(activity);
        assertTrue(first.questionPanel.getUbbView().getUbb().contains("第1题"));
        // Q1 is a single-choice question, so the first child of optionContainer should hold four
        // option views; an empty container yields 0, which fails the check instead of throwing on
        // getChildAt.
        assertEquals(4, first.optionContainer.getChildCount() > 0
                ? ((android.view.ViewGroup) first.optionContainer.getChildAt(0)).getChildCount() : 0);

        // The switch happens at once, but the new page's fragment is only ready after
        // currentQuestion settles the looper.
        activity.viewPager.setCurrentItem(1);
        QuestionFragment2 second = SolutionFixture.currentQuestion(activity);
        assertTrue(second.questionPanel.getUbbView().getUbb().contains("第2题"));
        // The blank's answer and the solution follow the question.
        assertTrue(AppHost.visibleTexts(activity).contains("解析"));
    }

    @Test
    public void solutionStaysClosedUntilTheReaderOpensIt() {
        SolutionFixture.login("13800009006");
        SolutionFixture.pick(SolutionFixture.Q1, SolutionFixture.Q2);
        QuestionDetailViewActivity activity = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        // This test does not settle after start; currentQuestion settles first, so the page is
        // already loaded when it is read.
        QuestionFragment2 first = SolutionFixture.currentQuestion(activity);
        assertTrue(first.solutionView.collapsed);
        // The view's collapsed flag and answerState, keyed by questionIndex, must agree both
        // before and after the tap.
        assertFalse(first.answerState.isExpanded(first.questionIndex));

        first.solutionView.findViewById(R.id.btn_expand).performClick();
        AppHost.settle();
        assertFalse(first.solutionView.collapsed);
        assertTrue(first.answerState.isExpanded(first.questionIndex));
    }

    @Test
    public void screenSentAwayTwiceKeepsOneSavedCopyAndComesBack() {
        SolutionFixture.login("13800009007");
        SolutionFixture.pick(SolutionFixture.Q1, SolutionFixture.Q2);
        Intent intent = new Intent(AppHost.context(), QuestionDetailViewActivity.class);
        // setup() runs create, start and resume, so the screen is resumed before the first pause.
        ActivityController<QuestionDetailViewActivity> screen = Robolectric.buildActivity(QuestionDetailViewActivity.class, intent).setup();
        AppHost.settle();
        Bundle saved = new Bundle();
        // Two rounds of pause, save, stop, restart, start, resume; each round saves into a new
        // Bundle, so saved ends up with only the second round's state.
        for (int i = 0; i < 2; i++) {
            saved = new Bundle();
            screen.pause().saveInstanceState(saved).stop().restart().start().resume();
        }
        // Each saved part (ids, material ids, questions) is kept once, not once per time away.
        assertEquals(3, AppHost.context().getSharedPreferences("ape.teacher.material.preference", Context.MODE_PRIVATE).getAll().size());

        // A new activity built from the same intent is given the last Bundle through setup(saved),
        // and it must rebuild both pages from that state.
        QuestionDetailViewActivity restored = Robolectric.buildActivity(QuestionDetailViewActivity.class, intent).setup(saved).get();
        AppHost.settle();
        assertEquals(2, restored.pagerAdapter.getCount());
    }
}
