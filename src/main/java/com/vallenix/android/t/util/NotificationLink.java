/*
 * Holds two int indexes, startIndex and endIndex, which are 0 unless filled, and a nullable list
 * of URL strings; all three are read-only through getters.
 */
package com.vallenix.android.t.util;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NotificationLink extends BaseData {
    private int startIndex;
    private int endIndex;
    @Nullable
    private List<String> urls;
    public final int getEndIndex() {
        return this.endIndex;
    }
    public final int getStartIndex() {
        return this.startIndex;
    }
    @Nullable
    public final List<String> getUrls() {
        return this.urls;
    }
}
