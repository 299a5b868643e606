/*
 * Publishes a pick homework and opens the report view of its blank question. The test finds
 * Xiaohong's name as clickable text, fires its first ClickableSpan and runs the activity that the
 * span starts. It then waits for a line beginning with 答案 and checks that the line holds the
 * correct blank 3/4 and her answer 1/2. The name helper searches the view tree depth first for a
 * Spanned TextView whose text equals the name.
 */
package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A blank question's answers (HomeworkUserAnswerReportActivity, type 2), opened from the blank
 * question's report on its solution page by Xiaohong's name in the wrong row: her page shows her
 * wrong blank against the answer, in Chinese.
 */
@RunWith(RobolectricTestRunner.class)
public class BlankAnswerReportTest {

    @Test
    public void blankAnswerPageShowsTheStudentsAnswer() {
        // Place 1 because the blank question is the second of the homework's three questions.
        QuestionReportInfoView info = ReportFixture.publish("13800008102", 512, 1).questionReport(ReportFixture.BLANK_Q, 1);
        // The names appear only after the report loads, so the lookup is retried until it returns
        // a view.
        TextView name = AppHost.settleFor(() -> name(info, "小红"));
        assertNotNull(name);
        Spanned text = (Spanned) name.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(name);
        // The view's context is the solution activity that hosts it, and that activity's shadow
        // holds the intent the span started.
        Activity answers = AppHost.start(Shadows.shadowOf((Activity) info.getContext()).getNextStartedActivity());
        String desc = AppHost.settleFor(() -> {
            for (String line : AppHost.visibleTexts(answers)) {
                if (line.startsWith("答案")) {
                    return line;
                }
            }
            // Null while no visible line starts with 答案 yet.
            return null;
        });
        // String.valueOf keeps the failure message readable when desc is null.
        assertTrue(String.valueOf(desc), desc != null && desc.contains("3/4") && desc.contains("学生答案：") && desc.contains("1/2"));
    }

    /** The row's name list that reads exactly this student's name. */
    private static TextView name(View view, String student) {
        // Only Spanned text counts, so a plain TextView with the same name is skipped; the match
        // must be exact, not a substring.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && student.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, and
        // children are searched in order, so the first match depth first wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = name(((ViewGroup) view).getChildAt(i), student);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
