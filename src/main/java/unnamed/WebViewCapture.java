package unnamed;

/**
 * The log tag under which page captures report their failures.
 */
public final class WebViewCapture {
    private WebViewCapture() {
    }
}
