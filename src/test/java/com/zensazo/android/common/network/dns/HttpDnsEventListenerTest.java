package com.zensazo.android.common.network.dns;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.YtkNetwork;

/**
 * Job 9: HttpDnsEventListener is the event listener factory of the app's okhttp3 client, so a
 * request through that client runs it, and it sets up the network side (YtkNetwork) once.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsEventListenerTest {

    @Test
    public void requestThroughAppClientRunsListener() throws Exception {
        AppHost.server();
        YtkNetwork.instance = null;

        Request request = new Request.Builder().url(ApiConfig.getBaseUrl() + "/profile/android/user-info").build();
        try (Response response = new ApiClient().client.newCall(request).execute()) {
            assertNotNull(response);
        }

        assertNotNull(YtkNetwork.instance);
        assertTrue(YtkNetwork.instance.initialized);
    }
}
