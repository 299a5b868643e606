package unnamed;

/**
 * A part that follows its host's pause, resume and release.
 */
public interface ControlCallback {
    void pause();

    void resume();

    void release();
}
