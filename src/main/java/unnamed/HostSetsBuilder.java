/*
 * Builds a ConfiguredHostSets holding one key-value host configuration for each environment type:
 * DEV, TST, PRE and OL. The constructor creates a builder per type, keyed and tagged by the type
 * name. The chainable add methods register one named host in every environment. build then
 * collects each builder's target into the container and caches every configuration under its type
 * name. Hosts must be added before build, because build reads the targets as they stand at that
 * point.
 */
package unnamed;

import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.network.host.ConfiguredHostSets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
*   HostSets builder
 */
public final class HostSetsBuilder {

    @NotNull
    public HashMap<String, KeyValueStore.Builder> buildersByType;

    public HostSets.HostSetContainer setsBuilder = new HostSets.HostSetContainer();

    /**
     * Each builder's target.settings carries the type name, which build later uses as the cache
     * key, so the map key and the tag must agree.
     */
    public HostSetsBuilder() {
        buildersByType = new HashMap<String, KeyValueStore.Builder>();
        KeyValueStore.Builder dev = new KeyValueStore.Builder();
        dev.target.settings = HostSets.Type.DEV.getName();
        buildersByType.put(HostSets.Type.DEV.getName(), dev);
        KeyValueStore.Builder tst = new KeyValueStore.Builder();
        tst.target.settings = HostSets.Type.TST.getName();
        buildersByType.put(HostSets.Type.TST.getName(), tst);
        KeyValueStore.Builder pre = new KeyValueStore.Builder();
        pre.target.settings = HostSets.Type.PRE.getName();
        buildersByType.put(HostSets.Type.PRE.getName(), pre);
        KeyValueStore.Builder ol = new KeyValueStore.Builder();
        ol.target.settings = HostSets.Type.OL.getName();
        buildersByType.put(HostSets.Type.OL.getName(), ol);
    }

    @NotNull
    public final HostSetsBuilder addApeHosts() {
        // The ape entry goes through put with two true flags, while the gallery and planet entries
        // use putDefault; DEV and TST share the same test host.
        buildersByType.get(HostSets.Type.DEV.getName()).put("ape", "api-test.host.example", true, true);
        buildersByType.get(HostSets.Type.TST.getName()).put("ape", "api-test.host.example", true, true);
        buildersByType.get(HostSets.Type.PRE.getName()).put("ape", "api-pre.host.example", true, true);
        buildersByType.get(HostSets.Type.OL.getName()).put("ape", "api.host.example", true, true);
        return this;
    }

    @NotNull
    public final HostSetsBuilder addGalleryHosts() {
        buildersByType.get(HostSets.Type.DEV.getName()).putDefault("gallery", "images-test.host.example");
        buildersByType.get(HostSets.Type.TST.getName()).putDefault("gallery", "images-test.host.example");
        buildersByType.get(HostSets.Type.PRE.getName()).putDefault("gallery", "images.host.example");
        buildersByType.get(HostSets.Type.OL.getName()).putDefault("gallery", "images.host.example");
        return this;
    }

    @NotNull
    public final HostSetsBuilder addPlanetHosts() {
        buildersByType.get(HostSets.Type.DEV.getName()).putDefault("planet", "world-test.host.example");
        buildersByType.get(HostSets.Type.TST.getName()).putDefault("planet", "world-test.host.example");
        buildersByType.get(HostSets.Type.PRE.getName()).putDefault("planet", "world.host.example");
        buildersByType.get(HostSets.Type.OL.getName()).putDefault("planet", "world.host.example");
        return this;
    }

    @NotNull
    public final HostSets build() {
        Iterator<KeyValueStore.Builder> builders = buildersByType.values().iterator();
        // HashMap order is unspecified, so targets enter the container in no fixed order; the
        // cache below is keyed by name and does not rely on that order.
        while (builders.hasNext()) {
            setsBuilder.hosts.add(builders.next().target);
        }
        HostSets.HostSetContainer builder = setsBuilder;
        Objects.requireNonNull(builder);
        HostSets sets = new ConfiguredHostSets(builder);
        for (KeyValueStore config : (HashSet<KeyValueStore>) builder.hosts) {
            sets.cache.put(config.settings, config);
        }
        return sets;
    }

}
