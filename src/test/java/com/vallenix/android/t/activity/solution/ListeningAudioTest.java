/*
 * Checks that a listening material's audio waits for consent over mobile data. The material's
 * audio URL is registered with ShadowMediaPlayer, and an exercise with the material's two
 * questions is opened. The test waits until MobileDataDialog appears, answers it, then waits until
 * the service's data source is that URL.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.media.play.MediaPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.HomeworkEndpoints;
import unnamed.JsonUtils;

/**
 * A listening material's audio on a student's exercise solutions: when its page is shown over
 * mobile data the app asks first, and once the teacher agrees the audio is prepared in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningAudioTest {

    @Test
    public void shownPageAsksOverMobileDataThenPreparesTheAudio() {
        SolutionFixture.login("13800009011");
        Context context = AppHost.context();
        MediaPlayService service = SolutionFixture.playerOverMobileData();
        // The URL comes from an accessory whose audioId is the material's id, which should match
        // what the page builds for the material's audio.
        String url = JsonUtils.fromJson("{\"audioId\":\"" + HomeworkEndpoints.LISTENING_MATERIAL + "\"}", AudioAccessory.class).getUrl();
        // The shadow player can only prepare a data source it has media info for: here 2000 ms
        // with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));

        // The material's question ids are its id times 100 plus 1 and plus 2; with an id of 7 they
        // would be 701 and 702.
        int first = HomeworkEndpoints.LISTENING_MATERIAL * 100 + 1;
        String exercise = "{\"id\":1,\"sheet\":{\"name\":\"听力\",\"questionIds\":[" + first + "," + (first + 1)
                + "],\"chapters\":[{\"name\":\"一\",\"questionCount\":2,\"optionals\":[]}]},\"userAnswers\":{}}";
        ExerciseSolutionActivity activity = (ExerciseSolutionActivity) AppHost.start(
                new Intent(context, ExerciseSolutionActivity.class)
                        .putExtra("exercise", exercise)
                        .putExtra("exerciseReport", "{\"id\":\"1\",\"name\":\"听力练习\"}")
                        .putExtra("homework_id", 1));
        // settleFor keeps settling and returns what the supplier yields, here the dialog once it
        // is committed under its class's simple name.
        BaseSolutionActivity.MobileDataDialog dialog = AppHost.settleFor(() -> (BaseSolutionActivity.MobileDataDialog)
                activity.getSupportFragmentManager().findFragmentByTag(BaseSolutionActivity.MobileDataDialog.class.getSimpleName()));
        assertNotNull(dialog);

        // Agreeing in the dialog lets the audio go to the player.
        dialog.onButtonClicked();
        assertEquals(url, AppHost.settleFor(() -> service.dataSource));
    }
}
