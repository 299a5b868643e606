/*
 * Shows one audio accessory with a title, a seek bar and current and total time labels, and drives
 * a shared MediaPlayService through the VideoPlayerControl it is given. The status field is a
 * small state machine: prepareAudio moves it to PREPARING, the listener's setVolume callback to
 * PREPARED, startCountdown to COUNTINGDOWN when autoPlay is on, and countdownTask or play() to
 * PLAYING, while the listener's onPause folds these back. A single Handler runs two self-reposting
 * tasks: a 100 ms progress poll and a 1000 ms countdown tick. resumeIfNeeded needs audioUrl, the
 * delegate and mediaPlayControl already set.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.data.preview.MediaAccessory;
import com.vallenix.android.t.ui.AudioPlayerView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.media.play.MediaPlayService;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.LogUtils;
import unnamed.MediaPlaybackListener;
import unnamed.ViewComponent;
import unnamed.VideoPlayerControl;
import unnamed.ViewId;

public class AudioView extends FbLinearLayout implements ViewComponent {
    public enum Status {
        IDLE, PREPARING, PREPARED, COUNTINGDOWN, PLAYING, PAUSED;
    }

    @ViewId(R.id.ubb_title)
    private UniUbbView titleView;
    @ViewId(R.id.audio_player)
    private AudioPlayerView audioPlayerView;
    @ViewId(R.id.text_current)
    private TextView currentView;
    @ViewId(R.id.text_total)
    private TextView totalView;

    /**
     * The listener and countdownTask read this to decide each transition; initView starts it at
     * IDLE.
     */
    public Status status;
    /**
     * When true, reaching PREPARED starts the countdown instead of waiting for a tap; it is
     * cleared by play(), by a pause while PREPARING, and by resumeIfNeeded on a PAUSED view.
     */
    public boolean autoPlay;

    public String audioUrl;
    public Handler handler;
    public VideoPlayerControl mediaPlayControl;

    public Delegate delegate;

    public Runnable progressTask;
    public Runnable countdownTask;
    public MediaPlaybackListener playerListener;

    public AudioView(Context context) {
        super(context);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    {
        // The no-argument Handler binds to the creating thread's Looper, so both tasks and every
        // removeCallbacks act on that thread's queue.
        handler = new Handler();

        progressTask = new Runnable() {
            @Override
            public void run() {
                int position = mediaPlayControl.getCurrentPosition();
                // It reposts itself before updating, so polling continues every 100 ms until
                // something calls removeCallbacks(progressTask).
                handler.postDelayed(this, 100);

                updateDuration(mediaPlayControl.getDuration());
                updateCurrentPosition(position);
            }
        };

        countdownTask = new Runnable() {
            @Override
            public void run() {
                // Goes to playback when status is no longer COUNTINGDOWN, as with a run posted by
                // skipCountDown, or when audioPlayerView.updateCountDown(true) returns false.
                // Playback re-enables touch and calls resetPlayer to drop the pending tick and
                // restore countDown to 3 before starting. Otherwise countDown drops by one and the
                // task ticks again after 1000 ms.
                if (status != Status.COUNTINGDOWN || !audioPlayerView.updateCountDown(true)) {
                    audioPlayerView.touchEnabled = true;
                    resetPlayer(AudioView.this);
                    mediaPlayControl.start();
                    status = Status.PLAYING;
                } else {
                    audioPlayerView.countDown--;
                    handler.postDelayed(this, 1000);
                }
            }
        };

        playerListener = new MediaPlaybackListener() {
            @Override
            public void setVolume(int currentMs) {
                // Handled as the ready signal: it marks PREPARED, unlocks touch, shows the
                // duration and reported position, starts polling and hides the loader;
                // startCountdown then counts only if autoPlay is set.
                status = Status.PREPARED;
                audioPlayerView.touchEnabled = true;
                updateDuration(mediaPlayControl.getDuration());
                updateCurrentPosition(currentMs);
                startProgressUpdates();
                audioPlayerView.updateLoading(false);
                startCountdown();
            }

            @Override
            public void setMuted(boolean mute) {
                audioPlayerView.setPlayChecked(true);
                // Removing first means a true value restarts one poll chain instead of adding a
                // second one that would double the update rate.
                removeProgressUpdates();
                if (mute) {
                    startProgressUpdates();
                }
            }

            @Override
            public void reset() {
                // The toast depends on connectivity (a retry message online, the network string
                // offline); onPause then settles the button and status.
                if (CommonUtils5.isNetworkConnected()) {
                    LogUtils.logError(AudioView.this, "audio error");
                    CommonUtils4.showStyledToast("播放失败，请重试", false);
                } else {
                    CommonUtils4.showToastResStyled(R.string.network_not_available, false);
                }
                onPause();
            }

            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void seekTo(int currentMs) {
                // The int is used as a percentage of the duration, as updateBuffer expects.
                updateBuffer(currentMs);
            }

            @Override
            public void release() {
                startProgressUpdates();
            }

            @Override
            public void play() {
                removeProgressUpdates();
            }

            @Override
            public void onPause() {
                audioPlayerView.setPlayChecked(false);
                removeProgressUpdates();
                // COUNTINGDOWN returns to PREPARED with the tick cancelled and the count back at
                // 3. PREPARING keeps its status but drops autoPlay, so the later ready signal
                // won't count down. PLAYING and PREPARED become PAUSED, and IDLE and PAUSED stay
                // unchanged.
                if (status == Status.COUNTINGDOWN) {
                    status = Status.PREPARED;
                    resetPlayer(AudioView.this);
                } else if (status == Status.PREPARING) {
                    autoPlay = false;
                } else if (status == Status.PLAYING || status == Status.PREPARED) {
                    status = Status.PAUSED;
                }
                audioPlayerView.updateLoading(false);
            }

            @Override
            public void onComplete() {
                // After the pause handling, both the position bar and the buffer bar return to 0.
                onPause();
                updateCurrentPosition(0);
                updateBuffer(0);
            }

            private void removeProgressUpdates() {
                handler.removeCallbacks(progressTask);
            }

            private void startProgressUpdates() {
                handler.postDelayed(progressTask, 100);
            }
        };
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        this.setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_solution_audio, this, true);
        AppHelper.injectView(this, this);

        // Touch stays locked until syncPlayerState, the ready signal or the end of the countdown
        // unlocks it.
        autoPlay = false;
        status = Status.IDLE;
        audioPlayerView.touchEnabled = false;
        audioPlayerView.setDelegate(new AudioViewDelegate(this) {
            public void onProgressChanged(float progress, boolean fromUser) {
                // Keeps the fraction just under its value and never negative: a full bar of 1.0 on
                // a 10000 ms track maps to 9999 ms, and anything at or below 0.0001 maps to 0.
                if (progress > 0.0001F) {
                    progress -= 0.0001F;
                } else {
                    progress = 0;
                }
                int position = (int) (mediaPlayControl.getDuration() * progress);
                updateCurrentPosition(position);
                // Only a user drag seeks; a change not made by the user stops the 100 ms poll
                // instead.
                if (fromUser) {
                    mediaPlayControl.seekTo(position);
                } else {
                    handler.removeCallbacks(progressTask);
                }
            }
        });
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(totalView, R.color.text_solution_audio_duration);
    }

    @Override
    public final void applyTextSize(int level) {
        titleView.applyTextSize(level);
    }

    public final void bindAccessory(MediaAccessory accessory) {
        audioUrl = accessory.getUrl();
        if (CommonUtils4.isBlank(accessory.getDesc())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setUbbAndRefresh(accessory.getDesc());
            titleView.setVisibility(View.VISIBLE);
        }
        // The accessory must be an AudioAccessory, or the cast throws ClassCastException; its
        // duration is in seconds, so 95 becomes 95000 ms and shows as 01:35.
        AudioAccessory audio = (AudioAccessory) accessory;
        updateDuration(audio.getDuration() * 1000);
    }

    public final void updateDuration(int duration) {
        audioPlayerView.setMaxProgress(duration);
        totalView.setText(formatTime(duration));
    }

    public final void updateCurrentPosition(int position) {
        audioPlayerView.setProgressValue(position);
        currentView.setText(formatTime(position));
    }

    public final void updateBuffer(int percent) {
        // Scales a percentage to milliseconds: 50 on a 200000 ms track puts the secondary bar at
        // 100000.
        audioPlayerView.setSecondaryProgress(mediaPlayControl.getDuration() * percent / 100);
    }

    public final String formatTime(int duration) {
        // Negative input shows 00:00, and milliseconds are truncated to whole seconds; minutes are
        // not wrapped into hours, so 3725000 gives 62:05.
        duration = duration < 0 ? 0 : duration;
        duration /= 1000;
        return String.format("%02d:%02d", duration / 60, duration % 60);
    }

    public void setMediaPlayControl(VideoPlayerControl mediaPlayControl) {
        this.mediaPlayControl = mediaPlayControl;
        // Syncs only when the player already holds this audioUrl; otherwise the controls are left
        // as they are.
        if (mediaPlayControl != null && ((MediaPlayService) mediaPlayControl).isPreparedFor(audioUrl))
            syncPlayerState();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public final void resumeIfNeeded(boolean prepared) {
        LogUtils.buildLogTag(this);
        syncPlayerState();
        // delegate must be set before this call, or it throws NullPointerException. It is asked
        // once: over mobile data its first answer shows the warning and says no.
        autoPlay = delegate.canAutoPlay();
        // A PAUSED view is not resumed automatically, and clearing autoPlay keeps a later ready
        // signal from starting the countdown.
        if (autoPlay)
            if (status != Status.PAUSED)
                prepareAudio(audioUrl);
            else
                autoPlay = false;
    }

    public final void syncPlayerState() {
        MediaPlayService player = (MediaPlayService) mediaPlayControl;
        // A matching URL with a playable player makes the bars mirror the player. Otherwise touch
        // is locked and the buffer bar is cleared, while the position bar is left as it was.
        if (audioUrl.equals(player.dataSource) && player.isInPlayableState()) {
            audioPlayerView.touchEnabled = true;
            updateDuration(mediaPlayControl.getDuration());
            updateCurrentPosition(mediaPlayControl.getCurrentPosition());
            updateBuffer(mediaPlayControl.getBufferPercentage());
        } else {
            audioPlayerView.touchEnabled = false;
            updateBuffer(0);
        }
    }

    public static AudioPlayerView getPlayerView(AudioView view) {
        return view.audioPlayerView;
    }

    /** Ends the count-down before playing at once. */
    public static void skipCountDown(AudioView view) {
        view.audioPlayerView.countDown = 0;
        // The pending tick is removed before posting, so only one countdown chain runs, and
        // countdownTask's branch test decides the outcome.
        view.handler.removeCallbacks(view.countdownTask);
        view.handler.post(view.countdownTask);
    }

    /** Whether the player holds this view's audio, ready to play. */
    public final boolean isSourceReady() {
        // Same readiness test as setMediaPlayControl, but it returns false instead of throwing
        // when either field is still null.
        return mediaPlayControl != null && audioUrl != null
                && ((MediaPlayService) mediaPlayControl).isPreparedFor(audioUrl);
    }

    public final void play() {
        // Clearing autoPlay stops the ready signal from also starting a countdown; start() follows
        // prepareAudio whether or not preparation has finished.
        autoPlay = false;
        audioPlayerView.setPlayChecked(true);
        prepareAudio(audioUrl);
        MediaPlayService player = (MediaPlayService) mediaPlayControl;
        player.playerListener = playerListener;
        player.start();
        status = Status.PLAYING;
    }

    public final void startCountdown() {
        // Does nothing unless autoPlay is on and status is PREPARED, so every ready path can call
        // it.
        if (autoPlay && status == Status.PREPARED) {
            audioPlayerView.touchEnabled = false;
            status = Status.COUNTINGDOWN;
            handler.post(countdownTask);
        }
    }

    public final void prepareAudio(String url) {
        if (url == null || mediaPlayControl == null) {
            return;
        }
        syncPlayerState();
        MediaPlayService player = (MediaPlayService) mediaPlayControl;
        // Installed before any prepare call so the callbacks for this URL reach this view's
        // listener.
        player.playerListener = playerListener;

        // A fresh prepare shows the loader and enters PREPARING; if the bar already sits past 0,
        // it seeks there so playback resumes where the bar shows.
        if (!player.isPreparedFor(url)) {
            audioPlayerView.updateLoading(true);
            player.prepareUrl(url);
            status = Status.PREPARING;
            int position = audioPlayerView.getProgress();
            if (position > 0) {
                mediaPlayControl.seekTo(position);
            }
        } else {
            // The player already holds the URL: a view still marked PREPARING is promoted only if
            // the player is in a playable state, and otherwise the loader stays on.
            if (status == Status.PREPARING) {
                boolean ok = url.equals(player.dataSource) && player.isInPlayableState();
                if (!ok) {
                    audioPlayerView.updateLoading(true);
                } else {
                    status = Status.PREPARED;
                }
            }
            if (status == Status.PREPARED) {
                startCountdown();
            }
        }
    }

    public static void resetPlayer(AudioView view) {
        view.handler.removeCallbacks(view.countdownTask);
        view.audioPlayerView.updateCountDown(false);
        // Each new countdown starts from 3.
        view.audioPlayerView.countDown = 3;
    }

    public static interface Delegate {
        /**
         * resumeIfNeeded asks this to decide whether playback may start on its own.
         */
        public abstract boolean canAutoPlay();
    }
}
