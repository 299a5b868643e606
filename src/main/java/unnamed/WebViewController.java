/*
 * Minimal web view surface that loads a URL and posts a runnable to the view.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface WebViewController {

    void loadUrl(@NotNull String url);

    boolean post(@NotNull Runnable action);
}
