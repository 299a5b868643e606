package com.vallenix.android.t.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.zensazo.android.common.media.play.MediaPlayService;
import com.zensazo.android.common.media.record.VoiceRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Job 1: a voice comment is recorded to its file in the audio directory, and a voice is played
 * from its address: asked to play while still preparing, the player starts once prepared, and
 * pauses on request; polled seldom it still follows the playback to its end, and a voice that
 * fails to load is reported and loads again when asked anew.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlaybackTest {

    @Test
    public void recordsToFileThenPlaysOncePrepared() {
        VoiceRecordService recorder = ((VoiceRecordService.LocalBinder) Robolectric
                .buildService(VoiceRecordService.class).create().get().onBind(new Intent())).getService();
        String path = VoiceRecordService.getAudioDir() + "voice_1_2_3_0.m4a";
        recorder.startRecording(path);
        assertTrue(recorder.recording);
        assertTrue(new File(path).exists());
        recorder.stopRecording();
        assertFalse(recorder.recording);
        assertNull(recorder.recorder);

        String url = "https://media-test.host.example/audio/voice_1_2_3_0.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayService player = ((MediaPlayService.PlayBinder) Robolectric
                .buildService(MediaPlayService.class).create().get().onBind(new Intent())).getService();
        player.prepareUrl(url);
        player.start();
        assertFalse(player.isPlaying());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(6000, player.getDuration());

        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(MediaPlayService.Status.STATE_PAUSED, player.status);
    }

    /**
     * Polled once a second, as after a return from the background, the position follows the
     * playback; played to its end, the voice counts as completed.
     */
    @Test
    public void positionFollowsSparsePollsAndPlaybackCompletes() {
        String url = "https://media-test.host.example/audio/voice_1_2_3_1.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayService player = ((MediaPlayService.PlayBinder) Robolectric
                .buildService(MediaPlayService.class).create().get().onBind(new Intent())).getService();
        player.prepareUrl(url);
        player.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2000, player.getCurrentPosition());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(MediaPlayService.Status.STATE_PLAYBACK_COMPLETED, player.status);
    }

    /** A voice whose address fails to load is reported as failed, and asking again loads it anew. */
    @Test
    public void failedLoadIsReportedAndCanBeRetried() {
        String url = "https://media-test.host.example/audio/voice_1_2_3_2.m4a";
        DataSource source = DataSource.toDataSource(url);
        ShadowMediaPlayer.addException(source, new IOException("unreachable"));
        MediaPlayService player = ((MediaPlayService.PlayBinder) Robolectric
                .buildService(MediaPlayService.class).create().get().onBind(new Intent())).getService();
        player.prepareUrl(url);
        assertEquals(MediaPlayService.Status.STATE_ERROR, player.status);

        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(6000, 0));
        player.prepareUrl(url);
        player.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }
}
