package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * Opens a tapped link's urls from the screen that shows it: the first url that one of the app's
 * routes handles (UrlRouter), else the first web url in the app's web view.
 */
public interface UrlsClickHandler extends IClickHandler {

    @Override
    default void click(TextView textView, List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Context context = textView.getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (UrlRouter.INSTANCE.openUrls(activity, urls)) {
            return;
        }
        for (String url : urls) {
            if (UriRouter.open(url, null)) {
                return;
            }
        }
    }
}
