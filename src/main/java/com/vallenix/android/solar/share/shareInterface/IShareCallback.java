/*
 * Receives share outcomes per channel id (failure with optional detail, success or cancel) and
 * channel clicks by name, and names the LifecycleOwner the callback belongs to.
 */
package com.vallenix.android.solar.share.shareInterface;

import com.vallenix.android.solar.shareInterface.IShareFailData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.lifecycle.LifecycleOwner;

public interface IShareCallback {

    @NotNull
    LifecycleOwner shareCallbackOwner();

    void onShareFail(@NotNull String channelId, @Nullable IShareFailData failData);

    void onShareSuccess(@NotNull String channelId);

    void onShareCancel(@NotNull String channelId);

    void onShareChannelClick(@NotNull String channelName);
}
