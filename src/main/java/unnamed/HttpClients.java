/*
 * Holds two process-wide OkHttp clients, both configured once in the static initializer.
 * defaultClient has 30-second connect, read and write timeouts, and longClient has three-minute
 * ones for slow calls. Both get the same User-Agent network interceptor and the same DNS resolver.
 * Each also gets a cookie manager over the store from CookieStoreProvider.getInstance() that keeps
 * cookies only from the server that set them.
 */
package unnamed;

import com.squareup.okhttp.Dns;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HttpClients {

    public static OkHttpClient defaultClient = new OkHttpClient();
    public static OkHttpClient longClient = new OkHttpClient();

    public static Dns dnsResolver = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // Lookups reach the system resolver only while ChannelUtils.shutdown() returns null;
            // any other result makes throw null raise a NullPointerException for that lookup.
            if (ChannelUtils.shutdown() == null) {
                return Dns.SYSTEM.lookup(hostname);
            }
            throw null;
        }
    };

    static {
        // client 普通的
        defaultClient.networkInterceptors().add(new UserAgentInterceptor());
        defaultClient.setConnectTimeout(30L, TimeUnit.SECONDS);
        defaultClient.setReadTimeout(30L, TimeUnit.SECONDS);
        defaultClient.setWriteTimeout(30L, TimeUnit.SECONDS);
        defaultClient.setCookieHandler(new CookieManager(
                CookieStoreProvider.getInstance(), CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        defaultClient.setDns(dnsResolver);

        // longClient 耗时长的
        longClient.networkInterceptors().add(new UserAgentInterceptor());
        longClient.setConnectTimeout(3L, TimeUnit.MINUTES);
        longClient.setReadTimeout(3L, TimeUnit.MINUTES);
        longClient.setWriteTimeout(3L, TimeUnit.MINUTES);
        longClient.setCookieHandler(new CookieManager(
                CookieStoreProvider.getInstance(), CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        longClient.setDns(dnsResolver);
    }

    public static final class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Removing before adding leaves exactly one User-Agent value, where addHeader alone
            // would append a second one. As a network interceptor it runs for each network
            // request, redirects included.
            Request newRequest = chain.request().newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", CommonUtils2.getInstance().getPlatformName())
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
