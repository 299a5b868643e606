package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.t.web.GeneralShareWebAppActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;

import org.apache.commons.validator.routines.UrlValidator;

/**
 * Opens links from outside the app's screens (launch intents, push, web pages): web links in the
 * app's web view, route links through UrlRouter's handlers, started from the app context.
 */
public final class UriRouter {

    /**
     * Accepts the "native" links of the configured hosts (UrlValidatorHolder).
     */
    public static final UrlValidator validator = UrlValidatorHolder.validatorConfig.urlValidator;

    /**
     * Whether the launch link has been dealt with.
     */
    public static boolean handled;

    private static final IntentHandler APP_STARTER = new IntentHandler() {
        @Override
        public void handleIntent(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainThreadUtils.getAppContext().startActivity(intent);
        }
    };

    private UriRouter() {
    }

    public static void setHandled(boolean value) {
        handled = value;
    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static boolean isAbsoluteUrl(String url) {
        return url != null && Uri.parse(url.trim()).isAbsolute();
    }

    public static boolean canOpen(String url) {
        // Local pages too: the cached or bundled agreement pages (LoadCachedHtmlAction).
        return isWebUrl(url) || url != null && "file".equalsIgnoreCase(Uri.parse(url.trim()).getScheme());
    }

    public static boolean canRoute(String url) {
        return url != null && validator.isValid(url.trim());
    }

    /**
     * A web link (or a local page) opens in the web view under the given title. Other links are left to the route
     * handlers (route), which end in UriMatcher and so back here; they are not opened again.
     */
    public static boolean open(String url, String title) {
        if (!canOpen(url)) {
            return false;
        }
        Intent intent = new Intent(MainThreadUtils.getAppContext(), GeneralShareWebAppActivity.class);
        intent.putExtra("url", url.trim());
        intent.putExtra("title", title);
        APP_STARTER.handleIntent(intent);
        return true;
    }

    /**
     * A kept launch link (PendingUriOpener): the app's scheme links as well as web links, so through the handlers.
     */
    public static boolean open(Uri uri) {
        return routeUri(uri);
    }

    public static void openPage(String url, String title) {
        open(url, title);
    }

    /**
     * A web link given a title opens under it; otherwise through the handlers registered with
     * UrlRouter, in their order (where a web link ends in UriMatcher, titled with the link).
     */
    public static boolean route(String url, String title) {
        return CommonUtils4.isNotEmpty(title) && open(url, title) || UrlRouter.INSTANCE.tryHandleUrl(APP_STARTER, url);
    }

    public static boolean routeUri(Uri uri) {
        return uri != null && route(uri.toString(), null);
    }

    /**
     * Opens the app's entry screen, which goes on to home when the user is logged in.
     */
    public static void openDefault(boolean clearTop) {
        Intent intent = new Intent(MainThreadUtils.getAppContext(), WelcomeActivity.class);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        APP_STARTER.handleIntent(intent);
    }
}
