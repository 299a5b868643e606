/*
 * A HostSets variant that holds a HostSetContainer; createHostSet throws NullPointerException if
 * that container was passed in as null.
 */
package com.zensazo.android.common.network.host;

import java.util.Objects;

import unnamed.KeyValueStore;

public final class ConfiguredHostSets extends HostSets {

    public final HostSetContainer container;

    public ConfiguredHostSets(HostSetContainer container) {
        this.container = container;
    }

    @Override
    public final KeyValueStore createHostSet() {
        HostSetContainer container = this.container;
        Objects.requireNonNull(container);
        return null;
    }

}
