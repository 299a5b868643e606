/*
 * Checks listening audio on a student's exercise solutions, run under Robolectric against a
 * one-question exercise that openSolutions starts. Both tests log in, take the MediaPlayService
 * that SolutionFixture reports as being on mobile data, and drive an AudioView bound to an
 * AudioAccessory whose URL is registered with ShadowMediaPlayer. The first test follows the
 * network gate, then the service binding, playback and the headset-unplug pause. The second lays
 * the view out, sends the progress bar a drag that ends in ACTION_CANCEL, and advances the main
 * looper to see the bar keep moving. AppHost.settle after each step lets queued work and fragment
 * commits run before anything is asserted.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.AudioPlayerView;
import com.vallenix.android.t.ui.question.AudioView;
import com.zensazo.android.common.media.play.MediaPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import unnamed.JsonUtils;

/**
 * Job 10: a question's listening audio on a student's exercise solutions. Over mobile data the
 * first play is held once with a warning; the audio plays through the bound MediaPlayService; and
 * unplugging the headset pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {

    @Test
    public void audioWarnsOnMobileDataPlaysAndPausesOnUnplug() {
        // The login comes first, so the activity opened below starts for a signed-in teacher.
        SolutionFixture.login("13800009010");
        // This instance is what the later assertions compare by identity and read dataSource,
        // isPlaying and desiredStatus from.
        MediaPlayService service = SolutionFixture.playerOverMobileData();
        ExerciseSolutionActivity activity = openSolutions();

        // Over mobile data the first play is held and warned about, once.
        assertFalse(activity.mediaPlayCallback.checkNetwork());
        // Fragment commits are queued, so the dialog is only findable by its tag after the queue
        // has run.
        AppHost.settle();
        assertNotNull(activity.getSupportFragmentManager()
                .findFragmentByTag(BaseSolutionActivity.MobileDataDialog.class.getSimpleName()));
        assertTrue(activity.mediaPlayCallback.checkNetwork());

        // The player is the bound service.
        activity.mediaPlayCallback.getMediaService();
        // The first getMediaService call is made only to start the binding; once settled, the
        // second call must return the very instance from playerOverMobileData.
        AppHost.settle();
        assertSame(service, activity.mediaPlayCallback.getMediaService());

        AudioAccessory accessory = JsonUtils.fromJson("{\"audioId\":\"a1\",\"duration\":75}", AudioAccessory.class);
        // Robolectric's shadow player needs media info for a data source before it can prepare it;
        // the key is the accessory's own URL, and MediaInfo(75000, 0) gives a 75000 ms track with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(accessory.getUrl()), new ShadowMediaPlayer.MediaInfo(75000, 0));
        AudioView audio = new AudioView(activity);
        audio.setDelegate(new AudioView.Delegate() {
            @Override
            public boolean canAutoPlay() {
                return true;
            }
        });
        audio.bindAccessory(accessory);
        // The view drives the same service the assertions below inspect.
        audio.setMediaPlayControl(activity.mediaPlayCallback.getMediaService());
        audio.play();
        AppHost.settle();
        // dataSource holds the URL the view handed to the player.
        assertEquals(accessory.getUrl(), service.dataSource);
        assertTrue(service.isPlaying());

        // Unplugging the headset pauses the audio.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppHost.settle();
        assertFalse(service.isPlaying());
        // The recorded intended status must also be paused, not merely the player stopped.
        assertEquals(MediaPlayService.Status.STATE_PAUSED, service.desiredStatus);
    }

    @Test
    public void barFollowsPlaybackAfterTheSystemCancelsADrag() {
        SolutionFixture.login("13800009012");
        MediaPlayService service = SolutionFixture.playerOverMobileData();
        ExerciseSolutionActivity activity = openSolutions();

        AudioAccessory accessory = JsonUtils.fromJson("{\"audioId\":\"a2\",\"duration\":75}", AudioAccessory.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(accessory.getUrl()), new ShadowMediaPlayer.MediaInfo(75000, 0));
        AudioView audio = new AudioView(activity);
        audio.setDelegate(() -> true);
        audio.bindAccessory(accessory);
        audio.setMediaPlayControl(service);
        // An exact width of 1080 and an unspecified height let the view choose its own height; the
        // layout then gives the bar real bounds, so the touches at x 500 to 540 land on it and y
        // is nonzero.
        audio.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        audio.layout(0, 0, 1080, audio.getMeasuredHeight());
        audio.play();
        AppHost.settle();
        assertTrue(service.isPlaying());

        // The teacher drags the bar to the middle, and the system takes the gesture over.
        AudioPlayerView bar = AudioView.getPlayerView(audio);
        float y = bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // All three events share one down time: a move of 40 px to the right at +50 ms, then a
        // cancel at +100 ms at the same point, as happens when the system takes a gesture over.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 500, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 540, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_CANCEL, 540, y, 0));
        // The bar's inner ProgressBar is looked up by its resource name in the app's package.
        ProgressBar progress = bar.findViewById(activity.getResources().getIdentifier("progress_bar", "id", activity.getPackageName()));
        int atCancel = progress.getProgress();

        // The audio plays on, and the bar moves on with it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(atCancel + " then " + progress.getProgress(), progress.getProgress() > atCancel);
    }

    /** The solutions of a one-question exercise, as the exercise report opens them. */
    private static ExerciseSolutionActivity openSolutions() {
        // One question, Q1, in one chapter whose questionCount of 1 matches it; with no user
        // answers, the report carries no student answers.
        String exercise = "{\"id\":1,\"sheet\":{\"name\":\"练习\",\"questionIds\":[" + SolutionFixture.Q1
                + "],\"chapters\":[{\"name\":\"一\",\"questionCount\":1,\"optionals\":[]}]},\"userAnswers\":{}}";
        ExerciseSolutionActivity activity = (ExerciseSolutionActivity) AppHost.start(
                new Intent(AppHost.context(), ExerciseSolutionActivity.class)
                        .putExtra("exercise", exercise)
                        .putExtra("exerciseReport", "{\"id\":\"1\",\"name\":\"第一次练习\"}")
                        .putExtra("homework_id", 1));
        // Settling lets the solution pages load before a test uses the activity.
        AppHost.settle();
        return activity;
    }
}
