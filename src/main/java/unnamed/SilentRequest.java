package unnamed;

/**
 * Marks a request that shows no messages, redirects nowhere and does not update the server time.
 */
public interface SilentRequest {
}
