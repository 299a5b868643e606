package unnamed;

import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.t.share.WebShareDialogDelegate;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;

/**
 * The share panel a page opens (showShareWindow): shares the page's share info, given inline or
 * fetched from shareInfoUrl, and tells the page how each share ended.
 */
public final class ShareWindowCallback extends WebShareDialogDelegate {
    public ShareWindowCallback(YtkActivity activity, IShareCallback callback, String shareInfoUrl, String shareInfoJson) {
        super(activity, shareInfoUrl, shareInfoJson, callback, -1);
    }

    @Override
    @NotNull
    public final String getShareBaseName() {
        return "webview";
    }
}
