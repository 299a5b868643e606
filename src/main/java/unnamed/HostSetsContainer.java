/*
 * Keeps a list of HostSets, links each one back to itself, and passes the set's hosts to
 * updateHosts once the container has a name.
 */
package unnamed;

import com.zensazo.android.common.network.host.HostSets;

import java.util.Collection;
import java.util.Vector;

public abstract class HostSetsContainer {

    public String name;
    public Vector sets;

    public abstract void updateHosts(Collection<CacheKey2> hosts);

    /**
     * A set that is already present, compared by identity, is ignored; the method returns this so
     * calls can be chained. The listener and updateHosts run before the set is added, and only
     * when name is non-null.
     */
    public final HostSetsContainer addHostSets(HostSets hostSets) {
        synchronized (sets) {
            for (HostSets hostSets1 : (Vector<HostSets>) sets) {
                if (hostSets1 == hostSets) {
                    return this;
                }
            }
        }
        hostSets.environment = this;
        if (name != null) {
            HostSets.HostChangeListener listener = hostSets.listener;
            if (listener != null) {
                listener.onReady();
            }
            updateHosts(hostSets.getHostSet().values.values());
        }
        sets.add(hostSets);
        return this;
    }

    public HostSetsContainer() {
        sets = new Vector();
    }
}
