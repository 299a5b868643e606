/*
 * Holds the app key, redirect URL and scope passed in by the caller. It also stores the package
 * name and a value that the Weibo SDK helper computes from the context and that package name.
 */
package unnamed;

import android.content.Context;

/**
 * sdk 鉴权需要的信息
 */
public final class WeiboAuthInfo {
    public String appKey;
    public String redirectUrl;
    public String scope;

    /**
     * These empty defaults are always overwritten by the constructor.
     */
    public String packageName = "";
    public String packageSignature = "";

    public WeiboAuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;

        this.packageName = context.getPackageName();
        this.packageSignature = com.sina.weibo.sdk.utils.a.d(context, this.packageName);
    }
}
