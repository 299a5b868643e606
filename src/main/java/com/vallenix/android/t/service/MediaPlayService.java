/*
 * Plays media through one MediaPlayer at a time, handed to clients through a MediaPlayBinder and
 * reporting events to a MediaPlayListener. The service tracks the player's actual state alongside
 * a target state. start and pause record what the caller wants, and onPrepared and onSeekComplete
 * act on it once the player catches up. playAsync prepares a source asynchronously, while playFile
 * prepares a local file synchronously and starts it at once. Seeks asked for before the player is
 * ready, or while another seek runs, wait in pendingSeek and are replayed later.
 */
package com.vallenix.android.t.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LogUtils;
import unnamed.MediaPlayBinder;
import unnamed.MediaPlayInterface;
import unnamed.MediaPlayListener;
import unnamed.PlayerReleaseTask;
import unnamed.SdkUtil;

/**
 * 媒体播放服务.
 * 
 */
public class MediaPlayService extends Service implements MediaPlayInterface,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

	/**
	 * isPlayerReady counts ERROR, IDLE and PREPARING as not ready and every other value as ready.
	 */
	enum Status {
		STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED,
	}

	private static final String deviceInfo = Build.BRAND + "|" + Build.MODEL;
	/**
	 * Shared by all instances; used for player release when SdkUtil.isBelowHoneycomb returns
	 * false.
	 */
	private static final ExecutorService executor = Executors
			.newCachedThreadPool();
	private final int timeoutMs = 10000;
	private MediaPlayer player = null;

	private String dataSource; // 资源地址
	private Status state = Status.STATE_IDLE; // 当前状态
	private Status targetState = Status.STATE_IDLE; // 期望状态

	private int bufferPercent = 0; // 缓冲百分比
	private int duration = -1; // 资源时长
	/**
	 * seekPosition is non-negative only while a seek issued by seekTo is in flight; pendingSeek is
	 * a request still waiting to be issued.
	 */
	private int seekPosition = -1; // 进行seek时的位置
	private int pendingSeek = -1; // 等待seek的位置

	private int lastPosition = 0; // 最近的播放位置

	public MediaPlayListener listener; // 事件监听器

	private final MediaPlayBinder binder = new MediaPlayBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public final boolean isActiveFor(String data) {
		// Also true while preparing, so a second playAsync for the same source does not restart
		// it; data must not be null.
		return data.equals(dataSource)
				&& (player != null && state != Status.STATE_ERROR && state != Status.STATE_IDLE);
	}

	@Override
	public final boolean isPlayingFor(String data) {
		// True in any ready state for that source, including paused and completed, not only while
		// playing.
		return data.equals(dataSource) && isPlayerReady();
	}

	@Override
	public final void playAsync(final String data) {
		if (isActiveFor(data)) {
			LogUtils.debug(this);
			return;
		}

		dataSource = data;
		// Errors from setDataSource or prepareAsync are logged and reported as a player error.
		resetPlayer();
		// Set after resetPlayer, which leaves the state IDLE. targetState stays IDLE, so
		// onPrepared starts playback only if start was called in between.
		state = Status.STATE_PREPARING;
		try {
			LogUtils.debug(this);
			player.setDataSource(dataSource);
			player.prepareAsync();
		} catch (IOException e) {
			LogUtils.debug(this); // error
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException e) {
			// error
			LogUtils.debug(this);
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

		}
	}

	@Override
	public final void playFile(String file) throws IOException {
		dataSource = file;
		resetPlayer();
		player.setOnCompletionListener(this);
		player.setLooping(false);
		state = Status.STATE_PREPARING;
		LogUtils.debug(this);

		File mp3 = new File(file);
		FileInputStream fis = new FileInputStream(mp3);
		try {
			player.setDataSource(fis.getFD());
		} finally {
			// Closed in finally, so the stream is closed even when setDataSource throws.
			fis.close();
		}

		player.prepare();
		state = Status.STATE_PREPARED;
		player.start();
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(this);
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onPlayCompleted();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		new StringBuilder("on prepared, toSeek=").append(pendingSeek)
				.append(", duration=").append(getDuration());

		LogUtils.debug(this);

		state = Status.STATE_PREPARED;
		if (listener != null) {
			// The listener is told the starting position: pendingSeek when positive, otherwise 0.
			listener.onReady(pendingSeek > 0 ? pendingSeek : 0);
		}

		if (pendingSeek > 0) {
			seekTo(pendingSeek);
		} else if (targetState == Status.STATE_PLAYING) {
			start();
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

		// A seek completion with no seek of this service's own in flight is judged by its distance
		// from the end. With duration 60000 and lastPosition 55000, the gap of 5000 is within
		// 10000, so it is treated as playback completed. At 30000 the gap is 30000 and it is only
		// logged.
		if (seekPosition < 0) {
			if (player.getDuration() - lastPosition > timeoutMs) {
				LogUtils.debug(this);

			} else {
				LogUtils.debug(this);
				if (listener != null) {
					listener.onPlayCompleted();
				}

				player.pause();
				state = Status.STATE_PLAYBACK_COMPLETED;
				targetState = Status.STATE_PLAYBACK_COMPLETED;
				lastPosition = 0;
			}
		} else {
			// Cleared before replaying so seekTo will issue the queued seek rather than queue it
			// again.
			seekPosition = -1;
			if (pendingSeek >= 0) {
				seekTo(pendingSeek);
			} else {
				LogUtils.debug(this);

				if (listener != null) {
					listener.onSeekFinished();
				}

				if (targetState == Status.STATE_PLAYING
						&& state != targetState) {
					start();
				}
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		new StringBuilder("on error ").append(what).append(", extra = ")
				.append(extra);
		LogUtils.debug(this);

		// Both states are set, so isPlayerReady turns false and nothing restarts automatically.
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		state = Status.STATE_ERROR;
		targetState = Status.STATE_ERROR;

		if (listener != null) {
			listener.onPlayError();
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
		// Buffering updates after completion are not forwarded.
		if (listener != null && state != Status.STATE_PLAYBACK_COMPLETED) {
			listener.onBuffering(bufferPercent);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			LogUtils.debug(this);

		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			LogUtils.debug(this);

		} else {
			new StringBuilder("on info ").append(what).append(", extra = ")
					.append(extra);
			LogUtils.debug(this);
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Every new source goes through here, discarding all position and seek bookkeeping from the
	 * previous one.
	 */
	private void resetPlayer() {
		releasePlayer();

		LogUtils.debug(this);
		player = new MediaPlayer();

		player.setOnPreparedListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnInfoListener(this);
		player.setOnErrorListener(this);
		player.setOnSeekCompleteListener(this);

		duration = -1;
		bufferPercent = 0;
		seekPosition = -1;
		lastPosition = 0;
		pendingSeek = -1;
		state = Status.STATE_IDLE;
		targetState = Status.STATE_IDLE;
		player.setLooping(true);
	}

	private void releasePlayer() {
		if (player != null) {
			PlayerReleaseTask task = new PlayerReleaseTask(this);
			// 在后台线程中释放播放器
			if (!SdkUtil.isBelowHoneycomb()) {
				task.executeOnExecutor(executor, player);
			} else {
				task.execute(player);
			}
		}
	}

	/** 设置监听器 */
	@Override
	public final void setListener(MediaPlayListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		new StringBuilder("start ").append(isPlayerReady());

		LogUtils.debug(this);
		// When not ready, only the wish to play is recorded, and onPrepared or onSeekComplete
		// starts playback later; the listener is told whether playback actually started.
		if (isPlayerReady()) {
			player.start();
			state = Status.STATE_PLAYING;
		}
		targetState = Status.STATE_PLAYING;
		if (listener != null) {
			listener.onPlay(isPlayerReady());
		}
	}

	@Override
	public void pause() {
		LogUtils.debug(this);

		if (player != null && player.isPlaying()) {
			player.pause();
			state = Status.STATE_PAUSED;
		}
		// Recorded even when nothing was playing, so a later prepare does not auto-start.
		targetState = Status.STATE_PAUSED;
		if (listener != null) {
			listener.onPaused();
		}
	}

	@Override
	public int getDuration() {
		// Read from the player once ready, then cached while positive; -1 before that.
		if (isPlayerReady() && duration <= 0) {
			duration = player.getDuration();
		}
		return duration;
	}

	@Override
	public int getCurrentPosition() {
		// While a seek is in flight the player is not queried, and the seek target already stored
		// in lastPosition is returned. The result is clamped to the duration: with a duration of
		// 60000 and lastPosition 60200, the method returns 60000.
		int pos = seekPosition;
		if (pos < 0 && isPlayerReady()) {
			try {
				pos = player.getCurrentPosition();
			} catch (Exception e) {
				LogUtils.error(this, "", e);
			}

			// lastPosition only moves forward. For example, 5000 to 8000 or 20000 is accepted,
			// while any backward value is ignored. Only seekTo moves it directly.
			if (pos > lastPosition) {
				lastPosition = pos;
			}
		}

		if (duration > 0 && lastPosition > duration) {
			return duration;
		} else {
			return lastPosition;
		}
	}

	@Override
	public void seekTo(int i) {

		if (i < 0) {
			new StringBuilder("seek to ").append(i).append(", ignore");
			LogUtils.debug(this);
			return;
		}

		if (listener != null) {
			listener.onSeekStarted();
		}

		// Only one seek runs at a time; a later request replaces any earlier queued one.
		if (isPlayerReady() && seekPosition < 0) {
			LogUtils.debug(this);
			seekPosition = i;
			// Set directly so a backward seek takes effect despite the forward-only rule in
			// getCurrentPosition.
			lastPosition = seekPosition;
			pendingSeek = -1;
			player.seekTo(i);
		} else {
			LogUtils.debug(this);
			pendingSeek = i;
		}
	}

	@Override
	public boolean isPlaying() {
		return isPlayerReady() && player.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return bufferPercent;
	}

	private boolean isPlayerReady() {
		return player != null && state != Status.STATE_ERROR
				&& state != Status.STATE_IDLE && state != Status.STATE_PREPARING;
	}
}
