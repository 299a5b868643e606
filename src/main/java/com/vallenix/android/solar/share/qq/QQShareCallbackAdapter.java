/*
 * Adapts QQ SDK IUiListener events to an IChannelShareCallback. Cancel maps to onCancel,
 * completion maps to onSuccess with the response object discarded, and an error maps to onFail
 * wrapped in ShareFailData.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;
import com.vallenix.android.solar.shareInterface.ShareFailData;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class QQShareCallbackAdapter implements IUiListener {
    private final IChannelShareCallback channelShareCallback;

    public QQShareCallbackAdapter(@NotNull IChannelShareCallback channelShareCallback) {
        Intrinsics.checkNotNullParameter(channelShareCallback, "channelShareCallback");
        this.channelShareCallback = channelShareCallback;
    }

    @Override
    public void onCancel() {
        this.channelShareCallback.onCancel();
    }

    @Override
    public void onComplete(@Nullable Object response) {
        this.channelShareCallback.onSuccess();
    }

    @Override
    public void onError(@Nullable UiError e) {
        this.channelShareCallback.onFail(new ShareFailData(e));
    }

    /**
     * Warning codes are dropped and never reach the channel callback, so a warning neither ends
     * nor fails the share.
     */
    @Override
    public void onWarning(int code) {
    }
}
