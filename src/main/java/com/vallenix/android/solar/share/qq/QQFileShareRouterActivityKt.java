/*
 * Intent extra keys. "request_code", "share_text" and "share_uri" are the same strings that
 * DingDingShareUtil writes as literals.
 */
package com.vallenix.android.solar.share.qq;

import org.jetbrains.annotations.NotNull;

public final class QQFileShareRouterActivityKt {
    @NotNull
    public static final String INTENT_BUILDER = "intent_builder";
    @NotNull
    public static final String REQUEST_CODE = "request_code";
    @NotNull
    public static final String SHARE_TEXT = "share_text";
    @NotNull
    public static final String SHARE_URI = "share_uri";
}
