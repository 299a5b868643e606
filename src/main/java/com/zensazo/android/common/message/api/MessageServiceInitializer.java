/*
 * Creates MessageApi's service once the host set reports ready, so the base URL comes from the
 * resolved host.
 */
package com.zensazo.android.common.message.api;

import com.zensazo.android.common.network.host.HostSets;

import unnamed.ApiClient;

final class MessageServiceInitializer implements HostSets.HostChangeListener {

    @Override
    public final void onReady() {
        MessageApi.service = new ApiClient().createService(MessageService.class, MessageApi.getPrefix());
    }
}
