package unnamed;

/**
 * Where a pushed message is shown as a web page: the page of a message by its id, opened through
 * the app's routes (a route link, or the app's web view for a web link).
 */
public final class PushHelper {

    public static final UrlHandler urlHandler = new UrlHandler();

    private PushHelper() {
    }

    /**
     * The web page of the message with this id, under the app's root URL.
     */
    public static String getMessageUrl(int messageId) {
        return ApiConfig.getRootUrl() + "/messages/" + messageId;
    }

    /**
     * Opens a URL from outside any screen, through UrlRouter's handlers.
     */
    public static final class UrlHandler {
        public boolean open(String url) {
            return UriRouter.route(url, null);
        }
    }
}
