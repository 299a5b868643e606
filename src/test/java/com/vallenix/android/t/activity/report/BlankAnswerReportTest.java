package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;
import com.vallenix.android.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A blank question's answers (HomeworkUserAnswerReportActivity, type 2), opened from the name in
 * the question report's wrong row: Xiaohong's wrong blank against the answer, in Chinese.
 */
@RunWith(RobolectricTestRunner.class)
public class BlankAnswerReportTest {

    @Test
    public void studentsNameOpensTheirBlankAnswer() {
        QuestionReportInfoView info = ReportFixture.publish("13800008102", 512, 1).blankQuestionReport();
        ViewGroup wrongRow = (ViewGroup) ((ViewGroup) info.findViewById(R.id.container)).getChildAt(1);
        Spanned names = (Spanned) ((TextView) wrongRow.findViewById(R.id.name_list)).getText();
        names.getSpans(0, names.length(), ClickableSpan.class)[0].onClick(wrongRow);
        Activity answers = AppHost.start(Shadows.shadowOf((Activity) info.getContext()).getNextStartedActivity());
        String desc = AppHost.settleFor(() -> {
            for (String text : AppHost.visibleTexts(answers)) {
                if (text.startsWith("答案")) {
                    return text;
                }
            }
            return null;
        });
        assertTrue(String.valueOf(desc), desc != null && desc.contains("3/4") && desc.contains("学生答案：") && desc.contains("1/2"));
    }
}
