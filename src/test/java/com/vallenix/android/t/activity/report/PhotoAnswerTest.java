package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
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
 * leaves the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAnswerTest {

    @Test
    public void photoLoadsAndOpensInTheScratchPanel() {
        QuestionReportInfoView info = ReportFixture.publish("13800008103", 513, 1).questionReport(ReportFixture.PHOTO_Q, 2);
        TextView total = info.findViewById(R.id.total_info);
        Spanned text = (Spanned) total.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(total);
        Activity answers = AppHost.start(Shadows.shadowOf((Activity) info.getContext()).getNextStartedActivity());
        ImgActivityItemView photo = AppHost.settleFor(() -> {
            ImgActivityItemView item = photo(answers.getWindow().getDecorView());
            return item != null && item.imageView.getDrawable() != null ? item : null;
        });
        assertNotNull(photo);

        photo.imageView.performClick();
        AppHost.settle();
        assertNotNull(((ImageView) AppHost.find(answers, "view_scratch")).getDrawable());
        answers.onBackPressed();
        AppHost.settle();
        assertNull(AppHost.find(answers, "view_scratch"));
    }

    private static ImgActivityItemView photo(View view) {
        if (view instanceof ImgActivityItemView) {
            return (ImgActivityItemView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImgActivityItemView found = photo(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
