/*
 * Process-wide registry that holds a share callback under a transaction id until a reply arrives.
 * Channels store callbacks with put, and DDShareActivity and the file router fetch them with
 * getCallback, which removes the entry. Null or blank ids are ignored on both sides.
 */
package com.vallenix.android.solar.share.dingding;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.StringUtilsKt;

public final class DingDingShareCallbackManager {

    @NotNull
    public static final DingDingShareCallbackManager INSTANCE =
            new DingDingShareCallbackManager();
    /**
     * Static, so entries outlive the activities that read them within the process; a callback
     * whose reply never arrives stays here.
     */
    @NotNull
    private static final Map<String, IChannelShareCallback> map =
            new HashMap<>();

    @Nullable
    public final IChannelShareCallback getCallback(@Nullable String transactionId) {
        boolean blank;
        if (transactionId != null && !StringUtilsKt.isBlank(transactionId)) {
            blank = false;
        } else {
            blank = true;
        }

        IChannelShareCallback callback;
        if (!blank) {
            // Each callback is handed out only once
            callback = map.remove(transactionId);
        } else {
            callback = null;
        }

        return callback;
    }

    public final void put(@Nullable String transactionId, @NotNull IChannelShareCallback
            iChannelShareCallback) {
        boolean blank;
        if (transactionId != null && !StringUtilsKt.isBlank(transactionId)) {
            blank = false;
        } else {
            blank = true;
        }

        if (!blank) {
            // A second put with the same id replaces the earlier callback.
            map.put(transactionId, iChannelShareCallback);
        }

    }

    private DingDingShareCallbackManager() {
    }
}
