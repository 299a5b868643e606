package unnamed;

/**
 * Takes the session token and its auth code once the server has issued them.
 */
public interface TokenCallback {
    void setAuthToken(String token, int auth);
}
