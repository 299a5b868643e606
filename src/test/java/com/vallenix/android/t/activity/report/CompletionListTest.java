package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.TabSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.ReportEndpoints;

/**
 * Who has finished: the finished tab lists the students who handed in with their rate and time,
 * the unfinished tab the one who has not.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletionListTest {

    @Test
    public void finishedAndUnfinishedTabs() {
        ReportFixture fixture = ReportFixture.publish("13800008003", 503, 1);
        Intent intent = new Intent(AppHost.context(), HomeworkCompletionListActivity.class);
        intent.putExtra("homework", fixture.homeworkJson(1));
        Activity list = AppHost.start(intent);
        List<String> texts = AppHost.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("小明"));
        assertTrue(texts.toString(), texts.contains("小红"));
        assertFalse(texts.toString(), texts.contains("小刚"));
        // Xiaoming: two of the two judged answers right, 40 seconds a question.
        assertTrue(texts.toString(), texts.contains("100%，用时2'0\""));

        // The first tab's switch animation ends 400 ms after the list opens.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((TabSwitchView) AppHost.find(list, "tab_switch")).switchToTab(1);
        AppHost.settle();
        texts = AppHost.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("小刚"));
        assertFalse(texts.toString(), texts.contains("小明"));
    }

    @Test
    public void reloadTappedTwiceListsEachStudentOnce() {
        ReportFixture fixture = ReportFixture.publish("13800008033", 533, 1);
        // The server loses the homework for a moment, so the first load fails.
        Map<Integer, ReportEndpoints.Homework> homeworks = ReportEndpoints.of(fixture.server.state).homeworks;
        homeworks.remove(533);
        Intent intent = new Intent(AppHost.context(), HomeworkCompletionListActivity.class);
        intent.putExtra("homework", fixture.homeworkJson(1));
        Activity list = AppHost.start(intent);
        View reload = AppHost.find(list, "api_error_tip");
        assertEquals(View.VISIBLE, reload.getVisibility());

        homeworks.put(533, fixture.homework);
        reload.performClick();
        reload.performClick();
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(list);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "小明"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "小红"));
    }
}
