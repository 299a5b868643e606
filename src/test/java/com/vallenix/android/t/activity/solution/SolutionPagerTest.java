package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(2, activity.pagerAdapter.getCount());

        QuestionFragment2 first = SolutionFixture.currentQuestion(activity);
        assertTrue(first.questionPanel.getUbbView().getUbb().contains("第1题"));
        assertEquals(4, first.optionContainer.getChildCount() > 0
                ? ((android.view.ViewGroup) first.optionContainer.getChildAt(0)).getChildCount() : 0);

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
        QuestionFragment2 first = SolutionFixture.currentQuestion(activity);
        assertTrue(first.solutionView.collapsed);
        assertFalse(first.answerState.isExpanded(first.questionIndex));

        first.solutionView.findViewById(R.id.btn_expand).performClick();
        AppHost.settle();
        assertFalse(first.solutionView.collapsed);
        assertTrue(first.answerState.isExpanded(first.questionIndex));
    }
}
