/*
 * Both tests share grading(), which leaves one student in UniMemStore and binds the recorder and
 * player services through Robolectric's bind lookup. It also grants the record permission and
 * opens the photo question's grading page. They also share hold(), which makes a long press by
 * sending a touch down, moving the main looper's clock on, then sending a touch up. Each test
 * judges the answer first, so the record button is present, and cuts the network so the recorded
 * piece's upload fails. The first test then brings the network back, resends, checks the server
 * and playback, and leaves freely. The second leaves at once and answers the dialog.
 */
package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallenix.android.t.activity.homework.HomeworkUserAnswerReportActivity;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.audio.AudioRecordItemView;
import com.vallenix.android.t.ui.audio.VoiceCommentPanel;
import com.vallenix.android.t.util.ActivityUtils;
import com.zensazo.android.common.media.play.MediaPlayService;
import com.zensazo.android.common.media.record.VoiceRecordService;
import com.zensazo.android.common.navibar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReportEndpoints;
import unnamed.JsonUtils;

/**
 * Job 1 of the media part: on the grading page of a photo answer, once judged, holding the record button
 * records a voice piece; it is uploaded and joins the comment saved on the server. A piece whose
 * upload failed (offline) is sent again from its resend mark; tapping a piece plays its file.
 * Leaving with a piece not uploaded asks through LeaveConfirmDialog; with all sent it just leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommentTest {

    @Test
    public void heldRecordButtonAddsAVoiceThatIsResentAndPlays() {
        // The fixture is kept because the server's comments and media are read from its state
        // later.
        ReportFixture fixture = ReportFixture.publish("13800008016", 517, 1);
        // The player is created here, not inside grading(), so the test can read its dataSource
        // and playing state after the tap.
        MediaPlayService player = Robolectric.setupService(MediaPlayService.class);
        Activity answers = grading(517, player);
        Context context = AppHost.context();

        // Judged first: the bar then offers the record button.
        AppHost.find(answers, "comment_right").performClick();
        AppHost.settle();
        // The first piece is recorded while the phone is offline: its upload fails.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back before the resend.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info the app sees the phone as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The record button is held for 2000 ms of looper time before the finger lifts.
        hold(AppHost.find(answers, "record"), 2000);
        AppHost.settle();
        VoiceCommentPanel panel = (VoiceCommentPanel) AppHost.find(answers, "voice_comment_panel");
        // The panel holds other children besides voice pieces, so only AudioRecordItemView
        // children are counted.
        List<AudioRecordItemView> pieces = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof AudioRecordItemView) {
                pieces.add((AudioRecordItemView) panel.getChildAt(i));
            }
        }
        assertEquals(1, pieces.size());
        AudioRecordItemView piece = pieces.get(0);
        assertTrue(piece.isFailed());
        // A failed piece still points at its local recording, which must exist on disk for the
        // resend to have something to upload.
        assertTrue(new File(piece.getUrl()).exists());

        // Resent once online again: the piece joins the saved comment's voices.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        piece.findViewById(answers.getResources().getIdentifier("fail_resend", "id", answers.getPackageName())).performClick();
        AppHost.settle();
        // The retry dialog is found by the tag equal to RetryAction's simple class name.
        DialogFragment retry = (DialogFragment) ((FragmentActivity) answers).getSupportFragmentManager()
                .findFragmentByTag(VoiceCommentPanel.RetryAction.class.getSimpleName());
        assertNotNull(retry);
        retry.getDialog().findViewById(answers.getResources().getIdentifier("btn_positive", "id", answers.getPackageName()))
                .performClick();
        AppHost.settle();
        assertFalse(piece.isFailed());
        JsonObject comment;
        // Server state is read under its own lock, as the other tests here do.
        synchronized (fixture.server.state) {
            comment = ReportEndpoints.of(fixture.server.state).comments.get(517).get(ReportFixture.PHOTO_Q)
                    .get(ReportFixture.XIAOMING);
            assertNotNull(comment);
            JsonArray voices = comment.getAsJsonArray("voices");
            assertEquals(1, voices.size());
            // The voice id is stored as a string in the comment but keys the media resources as an
            // int, so it is parsed before the lookup.
            String voiceId = voices.get(0).getAsJsonObject().get("voiceId").getAsString();
            assertTrue(ReportEndpoints.media(fixture.server.state).resources.containsKey(Integer.parseInt(voiceId)));
            // After upload, the piece's url ends with "voice_" and the server's id, which ties the
            // local piece to the uploaded resource.
            assertTrue(piece.getUrl().endsWith("voice_" + voiceId));
        }

        // Tapping the piece plays its file.
        piece.findViewById(answers.getResources().getIdentifier("voice_piece", "id", answers.getPackageName())).performClick();
        AppHost.settle();
        // The player's data source must be exactly the piece's url, so the tap plays the file
        // itself, not some other copy.
        assertEquals(piece.getUrl(), player.dataSource);
        assertTrue(player.isPlaying());

        // All sent: the title bar's left button leaves the page.
        ((TitleBar) AppHost.find(answers, "title_bar")).leftView.performClick();
        // No LeaveConfirmDialog is answered here: with every piece uploaded, one tap finishes the
        // activity.
        assertTrue(answers.isFinishing());
    }

    @Test
    public void aVoiceThatFailedToUploadAsksBeforeLeaving() {
        // The fixture is not kept because this test never reads the server's state.
        ReportFixture.publish("13800008017", 519, 1);
        Activity answers = grading(519, Robolectric.setupService(MediaPlayService.class));
        AppHost.find(answers, "comment_right").performClick();
        AppHost.settle();
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline before recording leaves the piece unsent, which is the condition that
        // makes leaving ask first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        hold(AppHost.find(answers, "record"), 2000);
        AppHost.settle();

        View leave = ((TitleBar) AppHost.find(answers, "title_bar")).leftView;
        leave.performClick();
        // "返回" keeps the page open, so the same left button is tapped again to reach the other
        // choice.
        AppHost.tapDialogButton(answers, HomeworkUserAnswerReportActivity.LeaveConfirmDialog.class, "返回");
        assertFalse(answers.isFinishing());
        leave.performClick();
        // Only the confirming button finishes the activity.
        AppHost.tapDialogButton(answers, HomeworkUserAnswerReportActivity.LeaveConfirmDialog.class, "确认离开");
        assertTrue(answers.isFinishing());
    }

    /** Xiaoming's photo answer on its grading page, with the recorder and player bound. */
    private static Activity grading(int homeworkId, MediaPlayService player) {
        List<Student> students = UniMemStore.getInstance().students;
        // The list is cleared first so students left by an earlier test don't join this page.
        students.clear();
        students.add(JsonUtils.fromJson("{\"studentId\":9001,\"nickname\":\"小明\"}", Student.class));
        Context context = AppHost.context();
        // The recorder is built by Robolectric, and its binder is what a bindService for
        // VoiceRecordService will receive.
        VoiceRecordService recorder = Robolectric.setupService(VoiceRecordService.class);
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(context, VoiceRecordService.class),
                new ComponentName(context, VoiceRecordService.class), recorder.onBind(null));
        // The player passed in by the test is bound the same way, through its binder field.
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(context, MediaPlayService.class),
                new ComponentName(context, MediaPlayService.class), player.binder);
        // Without RECORD_AUDIO the hold on the record button would not reach the recorder.
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source is given a duration of 3000 ms and no preparation delay, so playback
        // can start right after the tap.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        QuestionWithSolution question = JsonUtils.fromJson("{\"id\":" + ReportFixture.PHOTO_Q + "}", QuestionWithSolution.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The grading page is started from a plain host activity, and the started intent is
        // captured and launched through AppHost.
        ActivityUtils.startHomeworkUserAnswerReport(host, homeworkId, question, 2, 0, 1);
        Activity answers = AppHost.start(shadowOf(host).getNextStartedActivity());
        AppHost.settle();
        return answers;
    }

    /** A finger held on the view for this long, the clock moving on meanwhile, then lifted. */
    private static void hold(View view, long millis) {
        // The down time is taken from SystemClock, which Robolectric's main looper moves forward.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // idleFor advances the clock by millis and runs what was posted in that time, such as
        // recorder timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The up time is read after idling: a down at 1000 with millis 2000 gives an up at 3000.
        long up = SystemClock.uptimeMillis();
        // The down time is passed again, so the UP belongs to the same gesture as the DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
