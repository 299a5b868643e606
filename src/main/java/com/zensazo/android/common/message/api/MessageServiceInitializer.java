package com.zensazo.android.common.message.api;

import unnamed.OnInitListener;
import unnamed.ServiceFactory;

final class MessageServiceInitializer implements OnInitListener {

    @Override
    public final void onInit() {
        // The base URL comes from getPrefix, so it follows whichever host set is current when this
        // runs.
        MessageApi.service = new ServiceFactory().create(MessageService.class, MessageApi.getPrefix());
    }
}
