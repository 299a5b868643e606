package unnamed;

/**
 * What a question screen offers the audio of its questions and materials: the shared player (the
 * bound MediaPlayService), the mobile-data check before playing, and the page whose audio is to
 * play.
 */
public interface MediaPanelDelegate {
    /**
     * False while the reader is asked whether to play over mobile data.
     */
    boolean checkNetwork();

    /**
     * The page at this index is the one whose audio the player serves now.
     */
    void refreshFragment(int index);

    /**
     * The player, or null while the service is still being bound.
     */
    VideoPlayerControl getMediaService();
}
