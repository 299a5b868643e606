package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;
import com.vallenix.android.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ImgActivityItemView;

/**
 * Grading a photo answer, started from the photo question's report ("开始批改"): Xiaoming's photo
 * loads from the server, tapping it opens the scratch panel over the same picture, and back
 * leaves the panel; the photo shows at its container's width, and the page numbers the question
 * from 1.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAnswerTest {

    /** The grading page that the photo question's "开始批改" opens (the homework's third question). */
    private static Activity grading(String phone, int homeworkId) {
        QuestionReportInfoView info = ReportFixture.publish(phone, homeworkId, 1).questionReport(ReportFixture.PHOTO_Q, 2);
        TextView total = info.findViewById(R.id.total_info);
        Spanned text = (Spanned) total.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(total);
        return AppHost.start(Shadows.shadowOf((Activity) info.getContext()).getNextStartedActivity());
    }

    /** Xiaoming's photo once its picture has loaded. */
    private static ImgActivityItemView loadedPhoto(Activity answers) {
        ImgActivityItemView photo = AppHost.settleFor(() -> {
            ImgActivityItemView item = AppHost.first(answers.getWindow().getDecorView(), ImgActivityItemView.class);
            return item != null && item.imageView.getDrawable() != null ? item : null;
        });
        assertNotNull(photo);
        return photo;
    }

    @Test
    public void photoLoadsAndOpensInTheScratchPanel() {
        Activity answers = grading("13800008103", 513);
        ImgActivityItemView photo = loadedPhoto(answers);

        photo.imageView.performClick();
        AppHost.settle();
        assertNotNull(((ImageView) AppHost.find(answers, "view_scratch")).getDrawable());
        answers.onBackPressed();
        AppHost.settle();
        assertNull(AppHost.find(answers, "view_scratch"));
    }

    /** The photo (400 wide) shows under 学生作答 at its container's width. */
    @Test
    public void photoShowsAtTheContainersWidth() {
        ImgActivityItemView photo = loadedPhoto(grading("13800008104", 521));
        int width = ((View) photo.getParent()).getWidth();
        assertTrue(width > 0);
        assertEquals(width, photo.getWidth());
    }

    /** The grading page numbers the question from 1: the third question is 第3题. */
    @Test
    public void gradingPageNumbersTheQuestionFromOne() {
        Activity answers = grading("13800008105", 522);
        AppHost.settle();
        String texts = AppHost.visibleTexts(answers).toString();
        assertTrue(texts, texts.contains("第3题"));
    }
}
