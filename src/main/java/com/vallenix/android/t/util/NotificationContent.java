/*
 * Holds a nullable content string and a nullable list of NotificationLink entries, exposed only
 * through getters, so callers must null-check both.
 */
package com.vallenix.android.t.util;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NotificationContent extends BaseData {
    @Nullable
    private List<NotificationLink> links;
    @Nullable
    private String content;
    @Nullable
    public final String getContent() {
        return this.content;
    }
    @Nullable
    public final List<NotificationLink> getLinks() {
        return this.links;
    }
}
