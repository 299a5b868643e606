/*
 * Fetches web app share info from the URL given at construction, for any channel name. A null or
 * blank URL or a failed request shows a toast on the main thread and returns null, and a failed
 * request is also logged. A response of another type returns null with no toast.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.teacher.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.LogUtils;
import unnamed.MainThreadUtils;
import unnamed.ShareInfoApi2;
import unnamed.StringUtils;
import unnamed.StringUtilsKt;

public final class RemoteShareDataProvider implements IDataProvider<WebAppShareInfo> {
    @Nullable
    @Override
    public WebAppShareInfo getShareInfo(@NotNull String channelName) {
        String shareInfoUrl = this.shareInfoUrl;
        if (shareInfoUrl != null && !StringUtilsKt.isBlank(shareInfoUrl)) {
            try {
                Object result = new ShareInfoApi2(this.shareInfoUrl).executeSync(null, true);
                // Any result that is not a WebAppShareInfo, including null, becomes null.
                return result instanceof WebAppShareInfo ? (WebAppShareInfo) result : null;
            } catch (Exception e) {
                LogUtils.logError(this, StringUtils.builderOf("getShareInfo ").append(this.shareInfoUrl).append(" failed").toString());
            }
        }

        showNetErrorToast();
        return null;
    }

    private final void showNetErrorToast() {
        // Posts the toast to the main thread and picks the no-network message when disconnected,
        // else the server-error one.
        MainThreadUtils.runOnMain(() -> {
            if (!CommonUtils5.isNetworkConnected()) {
                CommonUtils4.showToastRes(R.string.tip_no_net);
            } else {
                CommonUtils4.showToastResStyled(R.string.tip_load_failed_server_error, false);
            }
        });
    }

    @Nullable
    private final String shareInfoUrl;

    public RemoteShareDataProvider(@Nullable String shareInfoUrl) {
        this.shareInfoUrl = shareInfoUrl;
    }
}
