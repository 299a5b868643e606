/*
 * Reports share results to a web page through DoShareBean.trigger, passing the web app, a result
 * code and the bean's type. Success passes null, cancel passes 2201 and failure passes 2200.
 * Channel clicks report nothing, and the activity serves as the lifecycle owner for the share
 * callback.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareFailData;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.DoShareBean;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareCallbackAdapter implements IShareCallback {
    public final YtkActivity activity;
    public final DoShareBean bean;
    public final BaseWebApp webApp;

    @Override
    public final void onShareCancel(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "channelName");
        this.bean.trigger(this.webApp, Integer.valueOf(2201), this.bean.getType());
    }

    @Override
    public final void onShareSuccess(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "channelName");
        // A null code marks success, unlike the numeric cancel and failure codes.
        this.bean.trigger(this.webApp, null, this.bean.getType());
    }

    @Override
    public final void onShareChannelClick(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "channelName");
    }

    @Override
    @NotNull
    public final LifecycleOwner shareCallbackOwner() {
        return this.activity;
    }

    @Override
    public final void onShareFail(@NotNull String str, @Nullable IShareFailData iShareFailData) {
        Intrinsics.checkNotNullParameter(str, "channelName");
        ShareChannel channelByChannelName = ShareChannel.Companion.getChannelByChannelName(str);
        // Only a not-installed failure shows a toast that names the channel's app. A channel name
        // that ShareChannel cannot resolve hands a null app name to the builder.
        if (iShareFailData == ChannelFailData.NOT_INSTALL) {
            CommonUtils4.showToastText(StringUtils.builderOf("没有安装")
                    .append(channelByChannelName != null ? channelByChannelName.getAppName() : null)
                    .append("客户端").toString());
        }
        // The failure code is sent for every failure reason, including a null fail data, and
        // always after any toast.
        this.bean.trigger(this.webApp, Integer.valueOf(2200), this.bean.getType());
    }

    public ShareCallbackAdapter(YtkActivity ytkActivity, DoShareBean doShareBean, BaseWebApp baseWebApp) {
        this.activity = ytkActivity;
        this.bean = doShareBean;
        this.webApp = baseWebApp;
    }
}
