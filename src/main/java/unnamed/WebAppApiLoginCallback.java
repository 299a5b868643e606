package unnamed;

/**
 * One-shot answer to a page's login request, given on the web view's next resume.
 */
public interface WebAppApiLoginCallback {
    void onLoggedIn();

    void onNotLoggedIn();
}
