package unnamed;

/**
 * Marks a task whose HTTP errors count as handled, so no error message is shown for them.
 */
public interface NoRetryMarker {
}
