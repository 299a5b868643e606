/*
 * Builds one OkHttpClient shared by every ApiClient made with the no-argument constructor, and
 * turns Retrofit interfaces into services running on that client. A request first passes the
 * application interceptors in the order they were added, ServerTimeInterceptor and then
 * UrlRewriteInterceptor. It then reaches the network stage, where UserAgentInterceptor sets the
 * User-Agent header. The static sharedClient is filled lazily by the first such constructor and
 * reused afterwards, and the static callAdapterFactory is handed to every Retrofit instance. A
 * caller that passes its own OkHttpClient bypasses both the shared client and the interceptors
 * added in buildClient.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.zensazo.android.common.network.dns.HttpDnsEventListener;

import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * One adapter factory instance is registered on every Retrofit built by createService, so all
     * services share it.
     */
    public static ApiCallAdapterFactory callAdapterFactory = new ApiCallAdapterFactory();
    public static OkHttpClient sharedClient;
    public OkHttpClient client;

    public ApiClient() {
        // Only the first no-argument construction builds the client; later ones reuse the same
        // instance, with its connection pool and cookie jar.
        if (sharedClient == null) {
            sharedClient = buildClient().build();
        }
        this.client = sharedClient;
    }

    public static OkHttpClient.Builder buildClient() {
        OkHttpClient.Builder newBuilder = new OkHttpClient().newBuilder();
        // Network interceptors run after OkHttp's own header handling, so the header set there
        // replaces the default User-Agent on each network attempt, redirects included.
        newBuilder.networkInterceptors().add(new UserAgentInterceptor());
        // Application interceptors: a network interceptor may not change the host. The server time
        // is read first, so that it still sees the host the request was made for.
        newBuilder.interceptors().add(new ServerTimeInterceptor());
        newBuilder.interceptors().add(new UrlRewriteInterceptor());
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // HttpDns' listener for each call: it sets the network side up once and attaches none (null).
        newBuilder.eventListenerFactory(call -> {
            EventListener listener = HttpDnsEventListener.INSTANCE.invoke();
            return listener != null ? listener : EventListener.NONE;
        });
        // All three timeouts are 30 seconds, and cookies are kept in the CookieManager that
        // CookieStoreProvider supplies, bridged through JavaNetCookieJar.
        newBuilder.connectTimeout(30L, timeUnit).readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit).cookieJar(new JavaNetCookieJar(CookieStoreProvider.cookieManager()));
        // Runs on every buildClient call, before the builder is returned.
        GlobalScheduler.getInstance().prepare();
        return newBuilder;
    }

    /**
     * A new Retrofit is assembled on each call, always on this instance's client; Retrofit rejects
     * a baseUrl whose path does not end with a slash.
     */
    public final <T> T createService(Class<T> cls, String baseUrl) {
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        // Callbacks on the main thread, as retrofit does on Android.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(this.client).addCallAdapterFactory(callAdapterFactory).callbackExecutor(MainThreadUtils::runOnMain);
        return retrofitBuilder.baseUrl(baseUrl).addConverterFactory(converterFactory).build().create(cls);
    }

    /**
     * Uses the given client as is: sharedClient is neither read nor set, so buildClient's
     * interceptors and timeouts apply only if this client already has them.
     */
    public ApiClient(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    public static final class ServerTimeInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response proceed = chain.proceed(request);
            Objects.requireNonNull(GlobalScheduler.getInstance());
            // Only responses from hosts listed in timeSyncHosts update the server time.
            if (GlobalScheduler.timeSyncHosts.contains(request.url().host())) {
                ServerTimeHelper helper = ServerTimeHelper.getInstance();
                String[] patterns = HttpDateParser.PATTERNS;
                String header = proceed.header("Date");
                // A blank or missing Date header stores 0 as the server time; otherwise the parsed
                // header value is stored.
                helper.setServerTime(CommonUtils4.isNotBlank(header) ? HttpDateParser.parse(header) : 0L);
            }
            return proceed;
        }
    }

    public static final class UrlRewriteInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl rewritten = UrlRewriter.rewrite(request.url());
            // A null from the rewriter means no rewrite, and the request goes on unchanged.
            return rewritten != null ? chain.proceed(request.newBuilder().url(rewritten).build()) : chain.proceed(request);
        }
    }

    public static final class UserAgentInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Either lookup throws NullPointerException if the delegate or the handler is missing,
            // so the request then fails before it is sent.
            Objects.requireNonNull((ClientDelegate) GlobalScheduler.getInstance().delegate);
            Objects.requireNonNull(NetworkErrorHandler.getInstance());
            String userAgent = NetworkUtils.getUserAgent();
            // A blank user agent leaves the request untouched; header() replaces any User-Agent
            // value already present.
            return CommonUtils4.isNotBlank(userAgent) ? chain.proceed(request.newBuilder().header("User-Agent", userAgent).build()) : chain.proceed(request);
        }
    }
}
