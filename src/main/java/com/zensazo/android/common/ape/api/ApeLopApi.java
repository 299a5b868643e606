/*
 * Builds the secure WebSocket address of the lop service. The static initializer makes one
 * key-value store per environment type, each mapping "lop" to a host. It wraps them in a
 * ConfiguredHostSets whose cache is keyed by type name and registers that with the global host
 * manager. getYtkLopUrl then takes the host from getHostSet() and adds port, path and query.
 */
package com.zensazo.android.common.ape.api;

import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.network.host.ConfiguredHostSets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import unnamed.AppInfo;
import unnamed.GlobalScheduler;
import unnamed.KeyValueStore;

public class ApeLopApi implements BaseApi {

    // Host and API prefix configuration
    private static HostSets hostSets;

    static {
        HostSets.HostSetContainer builder;
        builder = new HostSets.HostSetContainer();
        HashMap<String, KeyValueStore.Builder> hashMap = new HashMap<String, KeyValueStore.Builder>();

        // Each store's settings field holds its type name, which later becomes its key in the cache.
        KeyValueStore.Builder devBuilder = new KeyValueStore.Builder();
        devBuilder.target.settings = HostSets.Type.DEV.getName();
        hashMap.put(HostSets.Type.DEV.getName(), devBuilder);
        KeyValueStore.Builder tstBuilder = new KeyValueStore.Builder();
        tstBuilder.target.settings = HostSets.Type.TST.getName();
        hashMap.put(HostSets.Type.TST.getName(), tstBuilder);
        KeyValueStore.Builder preBuilder = new KeyValueStore.Builder();
        preBuilder.target.settings = HostSets.Type.PRE.getName();
        hashMap.put(HostSets.Type.PRE.getName(), preBuilder);
        KeyValueStore.Builder olBuilder = new KeyValueStore.Builder();
        olBuilder.target.settings = HostSets.Type.OL.getName();
        hashMap.put(HostSets.Type.OL.getName(), olBuilder);


        // DEV and TST point at the staging host, while PRE and OL share the service host.
        hashMap.get(HostSets.Type.DEV.getName()).put("lop", "lop.staging.example", false, false);
        hashMap.get(HostSets.Type.TST.getName()).put("lop", "lop.staging.example", false, false);
        hashMap.get(HostSets.Type.PRE.getName()).put("lop", "lop.service.example", false, false);
        hashMap.get(HostSets.Type.OL.getName()).put("lop", "lop.service.example", false, false);

        // Only the built stores go into the container; the map served just to reach each store by
        // type name.
        for (KeyValueStore.Builder builder2 : hashMap.values()) {
            KeyValueStore keyValueStore = builder2.target;
            builder.hosts.add(keyValueStore);
        }

        Objects.requireNonNull(builder);
        HostSets sets = new ConfiguredHostSets(builder);
        // The cast assumes the container's hosts collection is a HashSet.
        for (KeyValueStore keyValueStore : (HashSet<KeyValueStore>) builder.hosts) {
            String k = keyValueStore.settings;
            sets.cache.put(k, keyValueStore);
        }

        hostSets = sets;
        GlobalScheduler.getInstance().getHostManager().addHostSets(hostSets);
    }

    private static String getPrefix() {
        // The service listens on port 8443 under path "/v1", both appended straight after the
        // host.
        return getRootUrl() + ":8443/v1";
    }

    private static String getRootUrl() {
        return "wss://" + hostSets.getHostSet().getValue("lop");
    }

    public static String getYtkLopUrl(int validate) {
        return getPrefix() + "?" +
                "version=" + AppInfo.getVersion() +
                "&productId=" + validate;
    }

}
