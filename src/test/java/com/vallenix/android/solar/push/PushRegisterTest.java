/*
 * Checks that activating push on a phone of a given maker stores that maker's token and channel
 * code in SessionManager's static fields. For Xiaomi it also checks that the token reaches the
 * stub server twice. The first time is through a PushRegisterRunnable run on SessionManager's
 * executor. The second is through the started PushMessageReceiverService, whose device id is then
 * kept in preferences. Each activate call first clears the session fields, so the second test can
 * check three makers in turn in one process.
 */
package com.vallenix.android.solar.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.hms.push.HmsMessageService;
import com.vallenix.android.solar.push.huawei.HuaweiPushMessageService;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.service.PushMessageReceiverService;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.PushEndpoints;
import stubserver.StubServer;
import unnamed.AppPrefs;
import unnamed.CommonUtils;
import unnamed.PushRegisterRunnable;
import unnamed.SessionManager;

/**
 * Registering for push: the vendor of the phone hands its token to the push token listener with
 * the vendor's channel id, and the app registers the token with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

    @Test
    public void xiaomiTokenReachesListenerAndServer() throws Exception {
        // server() also sets the host type to the test set, so the app's requests go to the stub.
        StubServer server = PushTestSupport.server();
        PushTestSupport.login("13800001401");
        Context app = AppHost.context();

        PushTestSupport.activate("Xiaomi");
        // The regId read back from the Xiaomi client is the token that every later assertion
        // compares against.
        String regId = MiPushClient.getRegId(app);
        assertNotNull(regId);
        assertEquals(4, SessionManager.getActiveSessionState());
        assertEquals(regId, SessionManager.sessionId);
        assertEquals(Integer.valueOf(4), SessionManager.sessionCode);

        // the register task that HomeActivity schedules on SessionManager's executor
        SessionManager.executor.submit(new PushRegisterRunnable(CommonUtils.INSTANCE, app)).get(10, TimeUnit.SECONDS);
        // The stub's state is read under its own lock, as the fixtures do whenever they touch it.
        synchronized (server.state) {
            JsonObject registration = server.state.pushRegistrations.get(regId);
            assertNotNull(registration);
            // The registration is keyed by the token and must carry channel 4, the code the
            // session held.
            assertEquals(4, registration.get("channel").getAsInt());
        }

        // the legacy receiver registers the device once and keeps its key
        List<Intent> ran = PushTestSupport.runStartedServices(PushMessageReceiverService.class);
        // Only the first started receiver intent is checked: its "type" extra must be 0, and -1
        // would mean the extra is missing.
        assertEquals(0, ran.get(0).getIntExtra("type", -1));
        // The device key is written after the service's request completes, so the test waits until
        // the preference is non-empty.
        AppHost.settleUntil(() -> !AppPrefs.getPreferences().getString("push.device.key", "").isEmpty());
        synchronized (server.state) {
            JsonObject device = PushEndpoints.of(server.state).devices.get(regId);
            assertNotNull(device);
            // The key kept in preferences must equal the id the server gave this token's device.
            assertEquals(device.get("id").getAsString(), AppPrefs.getPreferences().getString("push.device.key", ""));
        }
    }

    @Test
    public void oppoVivoAndHuaweiTokensReachTheListener() {
        // No sign-in is done here, since only the session fields are checked.
        PushTestSupport.server();
        Context app = AppHost.context();

        PushTestSupport.activate("OPPO");
        assertEquals(Integer.valueOf(6), SessionManager.sessionCode);
        // OPPO's token is not read back from a client, so the test only checks that one is
        // present.
        assertFalse(SessionManager.sessionId.isEmpty());

        PushTestSupport.activate("vivo");
        assertEquals(Integer.valueOf(7), SessionManager.sessionCode);
        assertEquals(PushClient.getInstance(app).getRegId(), SessionManager.sessionId);

        PushTestSupport.activate("HUAWEI");
        // Huawei's token arrives through HuaweiPushMessageService, so the started service must run
        // before the session holds it; the token it must hold is EXTRA_TOKEN of the intent that
        // ran.
        List<Intent> ran = PushTestSupport.runStartedServices(HuaweiPushMessageService.class);
        assertEquals(Integer.valueOf(9), SessionManager.sessionCode);
        assertEquals(ran.get(0).getStringExtra(HmsMessageService.EXTRA_TOKEN), SessionManager.sessionId);
    }
}
