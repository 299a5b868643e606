/*
 * Handles URIs with the native scheme by rewriting them to the wrapped router's scheme and passing
 * them on. handle and canHandle both go through resolveNativeUri, which leaves URIs with any other
 * scheme unchanged.
 */
package unnamed;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * native 协议实现类，将 native 转换成真实 scheme 处理
 */
public final class NativeSchemeHandler extends DelegatingRouter {

    public NativeSchemeHandler(@NotNull SchemeRouter router) {
        super(router);
    }

    /**
     * 处理 native 类 URI
     */
    @Override
    public final boolean handle(IntentHandler intentHandlers, Uri uri) {
        delegate.handle(intentHandlers, resolveNativeUri(uri));
        // Reports true whatever the delegate returns for the rewritten URI.
        return true;
    }

    /**
     * 能否处理 native 类URI
     */
    @Override
    public final boolean canHandle(Uri uri) {
        return delegate.canHandle(resolveNativeUri(uri));
    }

    @NotNull
    @Override
    public final String getSchemeName() {
        return "native";
    }

    public final Uri resolveNativeUri(Uri src) {
        if (getSchemeName().equalsIgnoreCase(src.getScheme())) {
            String uri = src.toString();
            String scheme = delegate.getSchemeName();
            // 只替换第一次出现的 native
            int start = uri.indexOf("native");
            if (start >= 0) {
                uri = new StringBuilder().append(uri, 0, start).append(scheme).append(uri, start + "native".length(), uri.length()).toString();
            }
            return Uri.parse(uri);
        }
        return src;
    }

}
