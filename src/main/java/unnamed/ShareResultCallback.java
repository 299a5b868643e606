/*
 * Reports share outcomes back to the web page through a ShareAsImageBean. Success, cancel and
 * failure each turn the channel name into a ShareChannel and then into a SharePlatform via
 * ShareListHelper, then call trigger with a code of null, 501 or 500. A channel click calls
 * trigger with 501 and no platform. The hosting activity is returned as the lifecycle owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.solar.shareInterface.IShareFailData;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.ShareAsImageBean;
import com.bramenia.android.common.webview.bean.SharePlatform;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareResultCallback implements IShareCallback {

    public final YtkActivity activity;
    public final ShareAsImageBean shareBean;
    public final BaseWebApp webApp;

    @Override
    @NotNull
    public final LifecycleOwner shareCallbackOwner() {
        // Returns the activity given to the constructor as the LifecycleOwner that IShareCallback
        // asks for.
        return activity;
    }

    @Override
    public final void onShareSuccess(@NotNull String channelName) {
        // The channel name becomes a ShareChannel, then a SharePlatform. The platform is sent with
        // a null code, the same shape used for success in LocalImageToBase64Handler.
        final SharePlatform it = ShareListHelper.instance.toSharePlatform(ShareChannel.Companion.getChannelByChannelName(channelName));
        shareBean.trigger(
          webApp,
          null,
          it
        );
    }

    @Override
    public final void onShareCancel(@NotNull String channelName) {
        final SharePlatform it = ShareListHelper.instance.toSharePlatform(ShareChannel.Companion.getChannelByChannelName(channelName));
        // Code 501 marks a cancel. onShareChannelClick sends the same code.
        shareBean.trigger(
          webApp,
          501,
          it
        );
    }

    @Override
    public final void onShareFail(@NotNull String channelName, @Nullable IShareFailData failData) {
        final SharePlatform it = ShareListHelper.instance.toSharePlatform(ShareChannel.Companion.getChannelByChannelName(channelName));
        // failData is not forwarded. The page gets only code 500 and the platform.
        shareBean.trigger(
          webApp,
          500,
          it
        );
    }

    @Override
    public final void onShareChannelClick(@NotNull String channelName) {
        // No channel or platform lookup happens here. After code 501, trigger receives an Object
        // array holding a single null.
        shareBean.trigger(
          webApp, 501, new Object[]{null}
        );
    }

    public ShareResultCallback(final YtkActivity activity, final ShareAsImageBean shareAsImageBean, final BaseWebApp baseWebApp) {
        this.activity = activity;
        this.shareBean = shareAsImageBean;
        this.webApp = baseWebApp;
    }
}
