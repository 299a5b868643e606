/*
 * Holds a version string and turns itself into JSON with Gson; a private static instance is built
 * with a fixed version, and the nested Companion class has no members.
 */
package com.bramenia.android.common.webview;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class CommonWebInterfaceInfo {

    public static final Companion Companion = new Companion();
    @NotNull
    private static final CommonWebInterfaceInfo INSTANCE = new CommonWebInterfaceInfo("1.3.0.0");

    @NotNull
    private final String version;

    @NotNull
    public final String getVersion() {
        return this.version;
    }

    @NotNull
    public final String toJsonString() {
        String json = new Gson().toJson(this);
        return json;
    }

    public CommonWebInterfaceInfo(@NotNull String version) {
        this.version = version;
    }

    public static final class Companion {
    }
}
