/*
 * Controls for media playback, with millisecond seeking, mute and volume, plus completion and
 * pause hooks.
 */
package unnamed;

public interface MediaPlaybackListener {

    void start();

    void stop();

    void reset();

    void release();

    void seekTo(int msec);

    void setMuted(boolean mute);

    void play();

    void setVolume(int volume);

    void onComplete();

    void onPause();
}
