/*
 * Exercises shared widgets through real screens backed by the stub server: the homework tab's
 * pull-down header, the exercise report's counting rate and the success tip's title fallback.
 * Server data is written under server.state's lock through ReportEndpoints. runFrames moves the
 * shadow clock 16 ms per frame and runs queued main-looper tasks, because the header's scroll and
 * the rate's count advance only as time passes.
 */
package com.zensazo.android.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.t.activity.homework.ExerciseReportActivity;

import com.vallenix.android.t.activity.addon.SuccessTipActivity;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.ReportEndpoints;
import stubserver.State;
import stubserver.StubServer;

/**
 * Job 11, shared UI, as the app's screens use it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUiTest {

    /** The homework tab: pulling the list down past its header reloads it from the server. */
    @Test
    public void pullDownReloadsHomeworkList() {
        StubServer server = AppHost.server();
        State.Account teacher = AppHost.signIn("13800009101");
        addHomework(server, teacher, 801, "第一份作业");
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        assertTrue(AppHost.settleUntil(() -> AppHost.visibleTexts(home).contains("第一份作业")));

        // The second homework is added after the first load. The check after settle shows the list
        // does not fetch it by itself, so only the pull below can bring it in.
        addHomework(server, teacher, 802, "新布置的作业");
        AppHost.settle();
        assertFalse(AppHost.visibleTexts(home).contains("新布置的作业"));

        pullDown(AppHost.find(home, "rotate_header_list_view_frame"));
        // 150 frames move the clock 2.4 s for the header's scroll to end and trigger the reload.
        runFrames(150);
        assertTrue(AppHost.visibleTexts(home).toString(),
                AppHost.settleUntil(() -> AppHost.visibleTexts(home).contains("新布置的作业")));
    }

    /** A student's exercise report: the correct rate the list passes counts up from 0 to it. */
    @Test
    public void exerciseReportCountsUpToCorrectRate() {
        StubServer server = AppHost.server();
        State.Account teacher = AppHost.signIn("13800009102");
        synchronized (server.state) {
            ReportEndpoints.Reports reports = ReportEndpoints.of(server.state);
            ReportEndpoints.Homework homework = new ReportEndpoints.Homework(803, teacher.id, 1, "小测", 1);
            JsonObject answer = JsonParser.parseString("{\"type\":201,\"choice\":\"0\"}").getAsJsonObject();
            homework.questions.add(new ReportEndpoints.Question(7101, "第一节", 2.0, answer));
            reports.homeworks.put(803, homework);
            reports.addStudent(1, 9101, "小明");
            reports.submit(803, 9101, Collections.singletonMap(7101, answer), 30);
        }
        Intent intent = new Intent(AppHost.context(), ExerciseReportActivity.class);
        intent.putExtra("homework_id", 803).putExtra("group_id", 1).putExtra("user_id", 9101)
                .putExtra("title", "小测").putExtra("correct_rate", 0.5);
        Activity report = AppHost.start(intent);
        TextView rate = (TextView) AppHost.find(report, "correct_rate");
        // Before any frame runs, the count is still at its start, 0.
        assertEquals("0", rate.getText().toString());
        // 60 frames, about 0.96 s, are expected to be enough for the count to reach its end.
        runFrames(60);
        assertEquals("50", rate.getText().toString());
    }

    /** The success tip: a blank title keeps the screen's own title; the message is the caller's. */
    @Test
    public void successTipKeepsOwnTitleWhenBlank() {
        Intent intent = new Intent(AppHost.context(), SuccessTipActivity.class);
        // A title of spaces counts as blank, so the screen's own title, 成功, is expected to stay.
        intent.putExtra("title", "  ").putExtra("desc", "已发送");
        List<String> texts = AppHost.visibleTexts(AppHost.start(intent));
        assertTrue(texts.toString(), texts.contains("成功") && texts.contains("已发送"));
    }

    /**
     * Lets the header's scroll run frame by frame: it reposts itself until its scroller ends,
     * which needs the clock to move on between frames.
     */
    private static void runFrames(int frames) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int frame = 0; frame < frames; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most 20 tasks run per frame, so a task that reposts itself at once cannot hold
            // one frame forever.
            for (int i = 0; i < 20 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    private static void addHomework(StubServer server, State.Account teacher, int id, String title) {
        synchronized (server.state) {
            // Homework is created for the signed-in teacher's id.
            ReportEndpoints.of(server.state).homeworks.put(id, new ReportEndpoints.Homework(id, teacher.id, 1, title, 1));
        }
    }

    /** A finger pulling down 600 px from near the top of the view, in small steps, then lifting. */
    private static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves 20 px apart take the finger from y 30 to y 610. Each move's event time
        // grows with y, so the pull looks like it lasts 610 ms before the lift at 700 ms.
        for (int y = 30; y <= 610; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, 610, 0));
    }
}
