package unnamed;

import com.zensazo.android.common.network.host.HostSets;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Runs the shared network side: which host environment (HostSets.Type) is in use, the host sets
 * that follow it, and the calls of the shared HTTP client. The chosen type is saved in the common
 * prefs under "host.set.name" (read with PrefTableHelper.getHostSetName).
 */
public final class GlobalScheduler {

    public static GlobalScheduler instance;

    /**
     * Set once the app delegate has been given.
     */
    public static boolean initialized;

    /**
     * Hosts whose responses carry the server time (Date header) that ServerTimeHelper follows.
     */
    public static final Set<String> timeSyncHosts = Collections.synchronizedSet(new HashSet<String>());

    public Delegate delegate;

    private final HostManager hostManager = new HostManager();

    public static GlobalScheduler getInstance() {
        if (instance == null) {
            synchronized (GlobalScheduler.class) {
                if (instance == null) {
                    instance = new GlobalScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * The container every HostSets registers with (addHostSets); it names the current type.
     */
    public final HostSetsContainer getHostManager() {
        return hostManager;
    }

    /**
     * Selects the environment by its type name (HostSets.Type.getName()) and tells every
     * registered host set.
     */
    public final void setHostType(String typeName) {
        hostManager.select(typeName);
    }

    /**
     * Selects the environment and saves the choice for the next start.
     */
    public final void switchHost(String typeName) {
        setHostType(typeName);
        PrefTableHelper.putString(AppPrefs.getPreferences(), "host.set.name", typeName);
    }

    /**
     * Before a client is built: an environment must be selected, the saved one or else online.
     */
    public final void prepare() {
        if (hostManager.name == null) {
            String saved = PrefTableHelper.getHostSetName(AppPrefs.getPreferences());
            setHostType(CommonUtils4.isNotEmpty(saved) ? saved : HostSets.Type.OL.getName());
        }
    }

    /**
     * Called where the okhttp 2 stack reports a failed call (NetworkErrorHandler.onReportEvent)
     * and, through stop, where it looks a host up (HttpClients.dnsResolver); neither needs
     * anything of this side: the calls of the shared okhttp3 client run on.
     */
    public final void cancelAll() {
    }

    /**
     * Closes the shared client's idle connections; its calls run on (see cancelAll).
     */
    public final void stop() {
        cancelAll();
        OkHttpClient client = ApiClient.sharedClient;
        if (client != null) {
            client.connectionPool().evictAll();
        }
    }

    /**
     * What the app supplies to the network side.
     */
    public interface Delegate {
    }

    /**
     * Keeps the registered host sets on the selected type. Hosts flagged for time sync (the last
     * flag of KeyValueStore.Builder.put) join timeSyncHosts.
     */
    public static final class HostManager extends HostSetsContainer {

        @Override
        public final void updateHosts(Collection<CacheKey2> hosts) {
            for (CacheKey2 host : hosts) {
                if (host.isVerticalAnswer) {
                    timeSyncHosts.add(host.writer);
                }
            }
        }

        public final void select(String typeName) {
            name = typeName;
            synchronized (sets) {
                for (Object item : sets) {
                    HostSets hostSets = (HostSets) item;
                    if (hostSets.listener != null) {
                        hostSets.listener.onReady();
                    }
                    KeyValueStore hostSet = hostSets.getHostSet();
                    if (hostSet != null) {
                        updateHosts(hostSet.values.values());
                    }
                }
            }
        }
    }
}
