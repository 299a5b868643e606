package unnamed;

/**
 * The listener of a WeChat request sent for the tutor entry; WXEntryActivity calls one method
 * for WeChat's answer: release when it went through, pause when the user cancelled, resume when
 * sending failed.
 */
public abstract class DefaultEncoder implements Encoder {
    public abstract void release();

    public abstract void pause();

    public abstract void resume();
}
