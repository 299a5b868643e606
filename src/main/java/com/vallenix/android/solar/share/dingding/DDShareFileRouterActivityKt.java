/*
 * Intent extra keys shared by the router activity and its launcher; REQUEST_CODE also prefixes the
 * callback key.
 */
package com.vallenix.android.solar.share.dingding;

import org.jetbrains.annotations.NotNull;

public final class DDShareFileRouterActivityKt {
    @NotNull
    public static final String SHARE_TEXT = "share_text";
    @NotNull
    public static final String SHARE_URI = "share_uri";
    @NotNull
    public static final String REQUEST_CODE = "request_code";

}
