package unnamed;

/**
 * Text comparison as PushMessageReceiverService uses it.
 */
public final class TextCompare {

    private TextCompare() {
    }

    /**
     * True when both texts are present and equal, ignoring case when asked; a missing text matches
     * nothing.
     */
    public static boolean matches(String text, String other, boolean ignoreCase) {
        if (text == null || other == null) {
            return false;
        }
        return ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other);
    }
}
