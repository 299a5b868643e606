/*
 * Forwards a channel's cancel, fail and success events to an app-level IShareCallback, tagging
 * each event with the channel name. The reference to that callback is tied to its owner's
 * lifecycle. It is dropped on ON_DESTROY, or at once if the owner is not yet at CREATED. After
 * that, every event is ignored without notice.
 */
package com.vallenix.android.solar.share.impl;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.solar.shareInterface.IChannelShareCallback;
import com.vallenix.android.solar.shareInterface.IShareFailData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;
import androidx.lifecycle.LifecycleObserver;

public final class ChannelShareCallbackImpl implements IChannelShareCallback {
    @Nullable
    private IShareCallback iShareCallback;
    @NotNull
    private final String channelName;

    public ChannelShareCallbackImpl(@Nullable IShareCallback iShareCallback, @NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        this.iShareCallback = iShareCallback;
        this.channelName = channelName;
        if (iShareCallback != null) {
            Lifecycle lifecycle = iShareCallback.shareCallbackOwner().getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "shareCallback.shareCallbackOwner().lifecycle");
            // Lifecycle.State orders DESTROYED below INITIALIZED below CREATED. An owner that is
            // already destroyed or not yet created therefore gets no observer, and the reference
            // is cleared straight away.
            if (((LifecycleRegistry) lifecycle).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                // 宿主销毁时释放回调引用
                lifecycle.addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        // The observer removes itself before clearing, so it does not stay
                        // registered on an owner that is going away.
                        lifecycle.removeObserver(this);
                        ChannelShareCallbackImpl.this.clearRef();
                    }
                });
            } else {
                this.clearRef();
            }
        }
    }

    final void clearRef() {
        this.iShareCallback = null;
    }

    @Override
    public void onCancel() {
        IShareCallback callback = this.iShareCallback;
        if (callback != null) {
            callback.onShareCancel(this.channelName);
        }

    }

    @Override
    public void onFail(@Nullable IShareFailData data) {
        IShareCallback callback = this.iShareCallback;
        if (callback != null) {
            callback.onShareFail(this.channelName, data);
        }

    }

    @Override
    public void onSuccess() {
        IShareCallback callback = this.iShareCallback;
        if (callback != null) {
            callback.onShareSuccess(this.channelName);
        }

    }
}
