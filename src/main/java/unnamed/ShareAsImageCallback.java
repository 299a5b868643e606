/*
 * Reports the result of a share-as-image request back to the web app by calling bean.trigger with
 * the bean's type. Success passes null, cancel passes 2601 and failure passes 2600. A failure
 * marked NOT_INSTALL also shows a toast naming the channel's app. A channel click does nothing
 * beyond the null check. The held activity is returned as the LifecycleOwner for the share.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareFailData;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.DoShareAsImageBean;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareAsImageCallback implements IShareCallback {
    public final YtkActivity activity;
    public final DoShareAsImageBean bean;
    public final BaseWebApp webApp;

    @Override
    public final void onShareFail(@NotNull String channelName, @Nullable IShareFailData data) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        // The lookup may return null for an unknown channel name, so the app name is read only
        // when a channel is found.
        ShareChannel channelByChannelName = ShareChannel.Companion.getChannelByChannelName(channelName);
        // The failure data is compared by identity with ChannelFailData.NOT_INSTALL. Other
        // failures skip the toast but still trigger with 2600.
        if (data == ChannelFailData.NOT_INSTALL) {
            CommonUtils4.showToastText(StringUtils.newBuilder("没有安装").append(channelByChannelName != null ? channelByChannelName.getAppName() : null).append("客户端").toString());
        }
        bean.trigger(webApp, 2600, bean.getType());
    }

    public ShareAsImageCallback(YtkActivity activity, DoShareAsImageBean bean, BaseWebApp app) {
        this.activity = activity;
        this.bean = bean;
        this.webApp = app;
    }

    @Override
    public final void onShareCancel(@NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        bean.trigger(webApp, 2601, bean.getType());
    }

    @Override
    public final void onShareChannelClick(@NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
    }

    @Override
    public final void onShareSuccess(@NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        DoShareAsImageBean bean = this.bean;
        bean.trigger(webApp, null, bean.getType());
    }

    @Override
    @NotNull
    public final LifecycleOwner shareCallbackOwner() {
        return activity;
    }
}
