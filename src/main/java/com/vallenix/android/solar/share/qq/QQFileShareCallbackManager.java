/*
 * Process-wide registry that holds a channel callback under a share key until that key is looked
 * up. Null or blank keys are never stored, and a repeated key replaces the earlier callback.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class QQFileShareCallbackManager {
    @NotNull
    public static final QQFileShareCallbackManager INSTANCE = new QQFileShareCallbackManager();
    private static final Map<String, IChannelShareCallback> map;

    private QQFileShareCallbackManager() {
    }

    @Nullable
    public final IChannelShareCallback getCallback(@Nullable String key) {
        // The lookup removes the entry, so each callback is returned once. A second call with the
        // same key, or a null or blank key, gives null.
        return !(key == null || StringUtilsKt.isBlank(key)) ? map.remove(key) : null;
    }

    public final void put(@Nullable String key, @NotNull IChannelShareCallback iChannelShareCallback) {
        Intrinsics.checkNotNullParameter(iChannelShareCallback, "iChannelShareCallback");
        if (!(key == null || StringUtilsKt.isBlank(key))) {
            map.put(key, iChannelShareCallback);
        }

    }

    static {
        map = new HashMap<>();
    }
}
