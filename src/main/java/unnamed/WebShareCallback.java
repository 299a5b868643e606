/*
 * Reports the outcome of a native share sheet back to the web page that opened it. Every callback
 * ends in shareBean.trigger(webApp, code, payload): a channel click or a cancel sends 501, a
 * failure sends 500 and a success sends a null code. Except on a channel click, the channel name
 * is looked up as a ShareChannel and converted by ShareListHelper into the SharePlatform sent as
 * payload. The activity acts as lifecycle owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.solar.shareInterface.IShareFailData;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.SharePlatform;
import com.bramenia.android.common.webview.bean.ShowShareWindowBean;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebShareCallback implements IShareCallback {

    public final YtkActivity activity;
    public final ShowShareWindowBean shareBean;
    public final BaseWebApp webApp;

    public WebShareCallback(YtkActivity ytkActivity, ShowShareWindowBean showShareBean, BaseWebApp webApp) {
        this.activity = ytkActivity;
        this.shareBean = showShareBean;
        this.webApp = webApp;
    }

    @Override
    @NotNull
    public LifecycleOwner shareCallbackOwner() {
        return activity;
    }

    @Override
    public void onShareChannelClick(@NotNull String channelName) {
        // No platform is resolved here; the payload is a one-element array holding null.
        shareBean.trigger(webApp, 501, new Object[]{null});
    }

    @Override
    public void onShareCancel(@NotNull String channelName) {
        SharePlatform sharePlatform = ShareListHelper.instance.toSharePlatform(ShareChannel.Companion.getChannelByChannelName(channelName));
        shareBean.trigger(webApp, 501, sharePlatform);
    }

    @Override
    public void onShareFail(@NotNull String channelName, @Nullable IShareFailData failData) {
        SharePlatform sharePlatform = ShareListHelper.instance.toSharePlatform(ShareChannel.Companion.getChannelByChannelName(channelName));
        // failData is not forwarded; only the platform reaches the page.
        shareBean.trigger(webApp, 500, sharePlatform);
    }

    @Override
    public void onShareSuccess(@NotNull String channelName) {
        SharePlatform sharePlatform = ShareListHelper.instance.toSharePlatform(ShareChannel.Companion.getChannelByChannelName(channelName));
        shareBean.trigger(webApp, null, sharePlatform);
    }
}
