/*
 * Abstract base for switchable host configurations. It holds an environment, a listener to be told
 * when hosts are ready, and a cache of KeyValueStore host sets keyed by environment name.
 * getHostSet checks the cache first and falls back to the subclass's createHostSet.
 */
package com.zensazo.android.common.network.host;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.HostSetsContainer;
import unnamed.KeyValueStore;

@SuppressWarnings("WeakerAccess")
public abstract class HostSets {

    public enum Type {

        DEV("dev"),
        TST("test"),
        PRE("pre"),
        OL("online"),
        /**
         * UDF has a null name, so getName returns null for it.
         */
        UDF(null);

        private final String name;
        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    public static final class HostSetContainer {
        public HashSet<KeyValueStore> hosts = new HashSet<>();
    }

    public interface HostChangeListener {

        void onReady();

    }

    public HostSetsContainer environment;

    public HostChangeListener listener;

    public HashMap<String, KeyValueStore> cache = new HashMap<String, KeyValueStore>();

    public final KeyValueStore getHostSet() {
        // A cache miss calls createHostSet every time, because the result is never written back
        // into cache here.
        String t = environment.name;
        if (cache.containsKey(t)) {
            return cache.get(t);
        } else {
            return createHostSet();
        }
    }

    public abstract KeyValueStore createHostSet();
}
