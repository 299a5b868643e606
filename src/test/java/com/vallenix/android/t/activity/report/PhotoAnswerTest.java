package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import unnamed.ImgActivityItemView;
import unnamed.JsonUtils;

/**
 * Grading a photo answer: Xiaoming's photo loads from the server, tapping it opens the scratch
 * panel over the same picture, and back leaves the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAnswerTest {

    @Test
    public void photoLoadsAndOpensInTheScratchPanel() {
        ReportFixture.publish("13800008103", 513, 1);
        List<Student> students = UniMemStore.getInstance().students;
        students.clear();
        students.add(JsonUtils.fromJson("{\"studentId\":9001,\"nickname\":\"小明\"}", Student.class));
        QuestionWithSolution question = JsonUtils.fromJson("{\"id\":" + ReportFixture.PHOTO_Q + "}", QuestionWithSolution.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startHomeworkUserAnswerReport(host, 513, question, 2, 0, 1);
        Activity answers = AppHost.start(Shadows.shadowOf(host).getNextStartedActivity());
        ImgActivityItemView photo = AppHost.settleFor(() -> {
            ImgActivityItemView item = photo(answers.getWindow().getDecorView());
            return item != null && item.imageView.getDrawable() != null ? item : null;
        });
        ImgActivityItemView dbg = photo(answers.getWindow().getDecorView());
        System.err.println("DEBUG25 photo " + dbg + " " + (dbg == null ? null : dbg.getData().getBaseUrl() + " " + dbg.getWidth() + "x" + dbg.getHeight()) + " " + AppHost.visibleTexts(answers));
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
