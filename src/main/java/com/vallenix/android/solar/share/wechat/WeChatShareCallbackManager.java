/*
 * Keeps one process-wide map from share transaction ids to the callbacks waiting on them. Channels
 * put a callback under the id their share request returned, and getCallback later takes it back
 * out, so each stored callback is handed out at most once.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.StringUtilsKt;
import unnamed.Intrinsics;

/**
 * 微信分享回调管理
 */
public final class WeChatShareCallbackManager {

    @NotNull
    public static final WeChatShareCallbackManager INSTANCE = new WeChatShareCallbackManager();

    @NotNull
    private static final Map<String, IChannelShareCallback> callbacks = new HashMap<>();

    @Nullable
    public final IChannelShareCallback getCallback(@Nullable String transaction) {
        // Null ids, or ids that StringUtilsKt.isEmpty reports as empty, never reach the map, so
        // the lookup returns null.
        if (transaction == null || StringUtilsKt.isEmpty(transaction)) {
            return null;
        }

        // remove rather than get, so a second lookup with the same id returns null.
        return callbacks.remove(transaction);
    }

    public final void put(@Nullable String transaction,
                          @NotNull IChannelShareCallback iChannelShareCallback) {
        Intrinsics.checkNotNullParameter(iChannelShareCallback, "iChannelShareCallback");

        // A null or empty id is dropped without storing anything.
        if (transaction == null || StringUtilsKt.isEmpty(transaction)) {
            return;
        }

        // A second put under an id already present replaces the earlier callback.
        callbacks.put(transaction, iChannelShareCallback);
    }

    private WeChatShareCallbackManager() {
    }
}
