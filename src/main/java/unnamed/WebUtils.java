/*
 * Gathers separate static helpers: an application context holder, a lazily built singleton, an
 * element appender, thin wrappers over kotlinx delay, and copying of one stored cookie into the
 * WebView CookieManager. syncCookies reads from CookieStoreProvider and writes under ApiConfig's
 * base URL, and also under that URL with exampleone replaced by exampletwo when the cookie text
 * contains exampleone.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.net.HttpCookie;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebUtils {
    /**
     * Null until setAppContext first receives a non-null context.
     */
    public static Context appContext = null;
    @NotNull
    public static final Continuation[] EMPTY_ARRAY = new Continuation[0];
    @NotNull
    public static final Symbol REMOVE_PREPARED_MARKER = new Symbol("REMOVE_PREPARED");

    /**
     * Built on the first getInstance call.
     */
    public static WebUtils instance = null;

    public static void setAppContext(Context context) {
        // Only the first non-null context is kept, as its application context, so later calls
        // cannot replace it and the context passed in is not held itself.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static final void appendElement(@NotNull Appendable appendable, Object element, @Nullable Function1 transform) throws IOException {
        // A transform takes precedence and its result is cast to CharSequence; without one, 5
        // appends "5", 'x' appends the char, and null appends "null" per the Appendable contract.
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }

    @Nullable
    public static final Object delay(long timeMillis, @NotNull Continuation continuation) {
        // The served kotlinx delay: a zero or negative delay returns at once without suspending.
        return DelayKt.delay(timeMillis, continuation);
    }

    @NotNull
    public static final Delay findDelayContext(@NotNull CoroutineContext coroutineContext) {
        // The context's interceptor when it implements Delay, else the shared default one.
        return DelayKt.getDelay(coroutineContext);
    }

    public static WebUtils getInstance() {
        // 双锁定
        if (instance == null) {
            synchronized (WebUtils.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new WebUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 将名称包含 persistent 的 Cookie 同步到 WebView 的 CookieManager，
     * 没有这样的 Cookie 时清空全部 Cookie。
     */
    public static void syncCookies() {
        //获取持久Cookie
        HttpCookie httpCookie = null;
        for (HttpCookie cookie : CookieStoreProvider.getInstance().getCookies()) {
            // Every cookie is scanned, so the last one whose name contains persistent wins.
            if (cookie.getName().contains("persistent")) {
                httpCookie = cookie;
            }
        }
        String cookieNameValues = null;
        if (httpCookie != null) {
            // e.g. name a_persistent, value v, domain d gives a_persistent=v; domain=d.
            cookieNameValues = httpCookie.getName() + "=" + httpCookie.getValue() + ";" + " domain=" + httpCookie.getDomain();
        }

        final CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before any write or clearing.
        cookieManager.setAcceptCookie(true);
        if (cookieNameValues == null) {
            // Removes every WebView cookie, including ones not set by this method.
            cookieManager.removeAllCookie();
        } else {
            cookieManager.setCookie(ApiConfig.getBaseUrl(), cookieNameValues);
            if (!CommonUtils4.isBlank(cookieNameValues)) {
                //为另一域名再植入一遍对应的cookie
                String cookieStringForOtherDomain = null;
                if (cookieNameValues.contains("exampleone")) {
                    // replace swaps every occurrence of exampleone, in the cookie text here and in
                    // the base URL below.
                    cookieStringForOtherDomain = cookieNameValues.replace("exampleone", "exampletwo");
                }
                if (cookieStringForOtherDomain != null) {
                    cookieManager.setCookie(ApiConfig.getBaseUrl().replace("exampleone", "exampletwo"), cookieStringForOtherDomain);
                }
            }
        }

        // Runs on both paths; CookieSyncManager.getInstance throws IllegalStateException unless
        // createInstance was called earlier.
        CookieSyncManager.getInstance().sync();
    }

    public static final Void unsupportedProperty() {
        // Never returns normally; every call throws.
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }
}
