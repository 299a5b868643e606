package unnamed;

/**
 * Holder of a pending request's listener. encoder is the listener of the WeChat request the
 * tutor entry (WXEntryActivity) is waiting on; the entry takes it and clears it when WeChat
 * answers, so each listener hears at most one answer.
 */
public class FontRequestHolder {
    public static Encoder encoder;
}
