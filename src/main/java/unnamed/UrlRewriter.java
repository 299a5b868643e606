package unnamed;

import com.zensazo.android.common.network.host.HostSets;

import okhttp3.HttpUrl;

/**
 * Points the app's test environment at this machine. A URL whose host is one of the test hosts
 * of the host table (the TST/DEV hosts of HostSetsBuilder and UniApplication, all named
 * "<name>-test.<domain>", e.g. api-test.host.example) is sent to http://127.0.0.1:<port> with the
 * same path and query; the port is the system property teacher.server.port (default 18080).
 * The fixed hosts that some calls name outright (api.example for the version check, portal.example
 * for push registration) follow the same setting while the test environment is selected.
 */
public final class UrlRewriter {

    public static final String PORT_PROPERTY = "teacher.server.port";
    public static final int DEFAULT_PORT = 18080;

    private UrlRewriter() {
    }

    /**
     * The rewritten URL, or null when the URL is not a test host's and stays as it is.
     */
    public static HttpUrl rewrite(HttpUrl url) {
        if (url == null || !(isTestHost(url.host()) || isFixedHost(url.host()) && inTestEnvironment())) {
            return null;
        }
        return url.newBuilder()
                .scheme("http")
                .host("127.0.0.1")
                .port(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT))
                .build();
    }

    private static boolean isFixedHost(String host) {
        return host != null && host.endsWith(".example") && !host.contains("-staging.");
    }

    private static boolean inTestEnvironment() {
        String name = GlobalScheduler.getInstance().getHostManager().name;
        return HostSets.Type.TST.getName().equals(name) || HostSets.Type.DEV.getName().equals(name);
    }

    /**
     * The first label of the host ends with "-test", as in every test host of the host table.
     */
    public static boolean isTestHost(String host) {
        if (host == null) {
            return false;
        }
        int dot = host.indexOf('.');
        return dot > 0 && host.substring(0, dot).endsWith("-test");
    }
}
