/*
 * A bound service that wraps one MediaPlayer at a time and tracks both the state the player
 * reached and the state callers last asked for. Start intents route a path to prepareLocal or a
 * URL to prepareUrl, and clients reach the VideoPlayerControl methods through the instance
 * returned by PlayBinder. Each prepare calls reset, which queues the old player for release on a
 * single-thread executor and builds a new player with this service as every listener. Seeks and
 * starts requested before the player is ready wait in pendingSeek and desiredStatus and are
 * replayed from onPrepared and onSeekComplete.
 */
package com.zensazo.android.common.media.play;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.CacheManager;
import unnamed.LogUtils;
import unnamed.MediaPlaybackListener;
import unnamed.VideoPlayerControl;

public class MediaPlayService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener,
        VideoPlayerControl {

    /**
     * status follows what the player has reached; desiredStatus records the last request from
     * start, pause, completion or error.
     */
    public enum Status {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    /**
     * Static and single-threaded, so releases from every instance of the service run one at a time
     * in submission order.
     */
    public static final ExecutorService executor = Executors
            .newSingleThreadExecutor();

    public final PlayBinder binder = new PlayBinder();

    public MediaPlayer mediaPlayer = null;

    public Status status = Status.STATE_IDLE;
    public Status desiredStatus = Status.STATE_IDLE;
    public MediaPlaybackListener playerListener;
    public int bufferPercent = 0;
    public String dataSource;
    /**
     * Duration in ms, with -1 meaning not yet read; seekPosition -1 means no seek is in flight and
     * pendingSeek -1 means none is queued.
     */
    public int duration = -1;
    public int seekPosition = -1;
    public int pendingSeek = -1;
    /**
     * Last reported position in ms; getCurrentPosition only moves it forward, while seekTo and
     * completion can move it back.
     */
    public int playPosition = 0;

    public final void reset() {
        // The old player is handed off before the field is overwritten; without this step its
        // reference would be lost unreleased.
        releasePlayer();

        LogUtils.logError(this, "init new MediaPlayer");

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);

        duration = -1;
        bufferPercent = 0;
        seekPosition = -1;
        playPosition = 0;
        pendingSeek = -1;

        status = Status.STATE_IDLE;
        desiredStatus = status;
    }

    /**
     * Counts a player that is still preparing as prepared; url must not be null.
     */
    public final boolean isPreparedFor(String url) {
        return url.equals(dataSource)
                && mediaPlayer != null
                && status != Status.STATE_ERROR
                && status != Status.STATE_IDLE;
    }

    /**
     * Prepares synchronously on the calling thread, so IOException reaches the caller instead of
     * onError. The stream is closed whether or not setDataSource succeeds.
     */
    public final void prepareLocal(String fileUri) throws IOException {
        dataSource = fileUri;

        reset();

        mediaPlayer.setLooping(false);
        status = Status.STATE_PREPARING;

        LogUtils.logError(this, "setDataSource & prepareAsync " + fileUri);
        File file = new File(fileUri);
        FileInputStream fis = new FileInputStream(file);
        try {
            mediaPlayer.setDataSource(fis.getFD());
        } finally {
            fis.close();
        }

        mediaPlayer.prepare();
        status = Status.STATE_PREPARED;
        mediaPlayer.start();
    }

    /**
     * Returns without touching the player if already prepared for url. Errors are logged and
     * reported as a player error.
     */
    public final void prepareUrl(String url) {

        if (isPreparedFor(url)) {
            LogUtils.logError(this, "already prepare " + url);
            return;
        }

        dataSource = url;

        reset();
        status = Status.STATE_PREPARING;

        try {
            // A cached copy of the URL is played from its file descriptor; otherwise the URL is
            // given to the player directly.
            File file = CacheManager.getInstance().getCacheFile(url);
            if (file.exists()) {
                LogUtils.logError(this,"setDataSource & prepareAsync url: " + url
                        + " exist.");
                FileInputStream fis = new FileInputStream(file);
                try {
                    mediaPlayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
            } else {
                LogUtils.logError(this,"setDataSource & prepareAsync url: " + url
                        + " not exist.");
                mediaPlayer.setDataSource(url);
            }
            // Returns at once; onPrepared or onError reports the outcome later.
            mediaPlayer.prepareAsync();
        } catch (IOException ex) {
            LogUtils.logException(this, "IOException in prepareAsync", ex);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalStateException ex) {
            LogUtils.logException(this, "IllegalStateException in prepareAsync",
                    ex);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    // Releases the current player on a background thread
    @SuppressLint("NewApi")
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            ReleaseTask task = new ReleaseTask();
            PackageInfo packageInfo = AppInfo.packageInfo;
            task.executeOnExecutor(executor, mediaPlayer);
        }
    }

    /**
     * Returns -1 while a seek is in flight, 0 when more than 1000 ms remain, and 1 after finishing
     * playback. With a duration of 60000 and the position at 59200, 800 ms remain, so playback
     * completes; at 58000, 2000 ms remain and the event is ignored.
     */
    public final int handleCompletion() {
        if (seekPosition < 0) {
            int dur = mediaPlayer.getDuration();
            if (dur - mediaPlayer.getCurrentPosition() > 1000) {
                LogUtils.logError(this,
                        "receive an unexpected SeekComplete");
                return 0;
            }
            LogUtils.logError(this, "playback finished");

            if (playerListener != null) {
                playerListener.onComplete();
            }
            // Paused rather than stopped, so the player stays in a playable state, and the
            // position restarts at 0.
            mediaPlayer.pause();
            status = Status.STATE_PLAYBACK_COMPLETED;
            desiredStatus = status;
            playPosition = 0;
            return 1;
        }
        return -1;
    }

    /**
     * Fixed answers: pausing is allowed, both seek directions are reported unsupported and the
     * audio session id is 0.
     */
    @Override
    public final boolean canPause() {
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return false;
    }

    @Override
    public final boolean canSeekForward() {
        return false;
    }

    @Override
    public final int getAudioSessionId() {
        return 0;
    }

    @Override
    public final int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public final int getCurrentPosition() {
        // playPosition only moves forward, so backward readings are ignored: at 5000 a reading of
        // 5400 or 7000 is taken, but 4800 is not. The result is capped at the duration.
        int newPosition = seekPosition;
        if (newPosition < 0 && isInPlayableState()) {
            try {
                newPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                LogUtils.logException(this, e);
            }
            if (newPosition > playPosition) {
                playPosition = newPosition;
            }
        }
        if (duration > 0 && playPosition > duration) {
            return duration;
        }
        return playPosition;
    }

    /**
     * Read from the player once it is playable and cached after that; it stays -1 until then.
     */
    @Override
    public final int getDuration() {
        if (isInPlayableState() && duration <= 0) {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    public final boolean isInPlayableState() {
        return (mediaPlayer != null && status != Status.STATE_ERROR
                && status != Status.STATE_IDLE && status != Status.STATE_PREPARING);
    }

    @Override
    public final boolean isPlaying() {
        return isInPlayableState() && mediaPlayer.isPlaying();
    }

    /**
     * Stored for getBufferPercentage and passed to the listener's seekTo, except after playback
     * has completed.
     */
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        if (playerListener != null && status != Status.STATE_PLAYBACK_COMPLETED) {
            playerListener.seekTo(percent);
        }
    }

    /**
     * When handleCompletion returns 1 it has already notified the listener; for -1 or 0 the
     * listener still receives onComplete here.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (handleCompletion() == 1) {
            return;
        }

        if (playerListener != null) {
            playerListener.onComplete();
        }
    }

    @Override
    public final IBinder onBind(final Intent arg0) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        LogUtils.buildLogTag(this);
        super.onDestroy();
        // The release is queued on the executor, so it can finish after the service is gone.
        releasePlayer();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.logError(this, "on error " + what + ", extra = " + extra
                + ", url: " + dataSource);
        status = Status.STATE_ERROR;
        desiredStatus = status;
        if (playerListener != null) {
            playerListener.reset();
        }
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Codes 701 and 702 are the ones logged as buffering start and end; they stop and restart
        // the listener, and false is returned for every code.
        if (what == 701) {
            LogUtils.logError(this, "buffering start, extra = " + extra);
            if (playerListener != null) {
                playerListener.stop();
            }
        } else if (what == 702) {
            LogUtils.logError(this, "buffering end, extra = " + extra);
            if (playerListener != null) {
                playerListener.start();
            }
        } else {
            LogUtils.logError(this, "on info " + what + ", extra = " + extra
                    + ", url: " + dataSource);
        }
        return false;
    }

    /**
     * The listener's setVolume receives the queued seek, or 0 when none is queued. A queued seek
     * takes priority over starting, and start then waits for onSeekComplete.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        LogUtils.logError(this,
                "on prepared, toSeek=" + pendingSeek + ", duration="
                        + getDuration());
        status = Status.STATE_PREPARED;

        if (playerListener != null) {
            int volume = (pendingSeek <= 0 ? 0 : pendingSeek);
            playerListener.setVolume(volume);
        }

        if (pendingSeek > 0) {
            seekTo(pendingSeek);
        } else if (desiredStatus == Status.STATE_PLAYING) {
            start();
        }
    }

    /**
     * An event with no seek in flight goes to the completion check. Otherwise the finished seek is
     * cleared, any seek queued meanwhile is issued, and playback starts once no seek is left and
     * playing was requested.
     */
    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        if (handleCompletion() >= 0) {
            return;
        }
        seekPosition = -1;
        if (pendingSeek >= 0) {
            seekTo(pendingSeek);
        } else {
            LogUtils.logError(this, "on seek complete");

            if (playerListener != null) {
                playerListener.release();
            }
            if (desiredStatus == Status.STATE_PLAYING
                    && status != desiredStatus) {
                start();
            }
        }
    }

    /**
     * Reads the "file.url" and "from.local" extras; a null intent, which comes with a restart,
     * does nothing.
     */
    @Override
    public final int onStartCommand(final Intent intent, final int flags,
            final int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }

        final String url = intent.getStringExtra("file.url");
        boolean fromLocal = intent.getBooleanExtra("from.local", false);

        if (fromLocal) {
            try {
                prepareLocal(url);
            } catch (Throwable e) {
                LogUtils.logError(this, "IOException in start command" + e);
            }
        } else {
            // Forcing IDLE makes isPreparedFor fail, so prepareUrl prepares the same URL again
            // instead of returning early.
            if (isPreparedFor(url)) {
                status = Status.STATE_IDLE;
            }
            prepareUrl(url);
        }

        return START_NOT_STICKY;
    }

    /**
     * desiredStatus becomes PAUSED even when nothing is playing, so a later onPrepared or
     * onSeekComplete will not start playback.
     */
    @Override
    public final void pause() {
        LogUtils.buildLogTag(this);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            status = Status.STATE_PAUSED;
        }
        desiredStatus = Status.STATE_PAUSED;

        if (playerListener != null) {
            playerListener.onPause();
        }
    }

    /**
     * Negative targets are dropped. A target given while preparing, or during another seek, is
     * queued: seekTo(3000) during preparation sets pendingSeek to 3000, and onPrepared later
     * issues it, setting seekPosition and playPosition to 3000.
     */
    @Override
    public final void seekTo(int i) {
        if (i < 0) {
            LogUtils.logError(this, "seek to " + i + ", ignore");
            return;
        }
        if (playerListener != null) {
            playerListener.play();
        }
        if (isInPlayableState() && seekPosition < 0) {
            LogUtils.logError(this, "seek to " + i);
            seekPosition = i;
            playPosition = i;
            pendingSeek = -1;
            mediaPlayer.seekTo(i);
        } else {
            LogUtils.logError(this, "seek later to " + i);
            pendingSeek = i;
        }
    }

    /**
     * The request is recorded even when the player is not ready, so onPrepared or onSeekComplete
     * starts it later; the listener's setMuted receives whether the player was playable.
     */
    @Override
    public final void start() {
        LogUtils.logError(this,
                new StringBuilder().append("start ")
                        .append(isInPlayableState()).toString());

        if (isInPlayableState()) {
            mediaPlayer.start();
            status = Status.STATE_PLAYING;
        }
        desiredStatus = Status.STATE_PLAYING;

        if (playerListener != null) {
            playerListener.setMuted(isInPlayableState());
        }
    }

    public final class PlayBinder extends Binder {
        /**
         * Gives bound clients direct access to this service instance.
         */
        public MediaPlayService getService() { return MediaPlayService.this; }
    }

    /**
     * Releases the given player off the main thread; a null entry is skipped.
     */
    public final class ReleaseTask extends AsyncTask<MediaPlayer, Void, Void> {

        @Override
        public final Void doInBackground(MediaPlayer... params) {
            if (params[0] != null) {
                params[0].release();
            }
            return null;
        }

    }

}
