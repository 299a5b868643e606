package unnamed;

/**
 * The receiver that a BaseWebViewClient reports its page's loading to.
 */
public interface WebViewCallback {
}
