package unnamed;

import com.vallenix.android.t.web.GeneralShareWebAppActivity;

/**
 * Ties a BaseWebApp to the GeneralShareWebAppActivity that shows it, so bridge handlers can set its
 * title and bar buttons.
 */
public final class ShareWebActivityHolder implements WebAppDelegate {
    public final GeneralShareWebAppActivity activity;

    public ShareWebActivityHolder(GeneralShareWebAppActivity activity) {
        this.activity = activity;
    }
}
