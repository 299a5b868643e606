package com.vallenix.android.t.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.network.exception.HttpStatusException;
import com.zensazo.android.common.network.host.HostSets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.http.GET;

import stubserver.StubServer;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.GlobalScheduler;
import unnamed.LoginApi;
import unnamed.ResultCallback2;

/**
 * The retrofit stack (ApiClient with its interceptors and cookie jar, ApiCall, ResultCallback2)
 * against the server stand-in: without a session the user info comes back as the
 * HttpStatusException its callbacks check; after a login on the okhttp 2 stack the same call
 * carries the session cookie from the shared CookieStoreProvider and its JSON comes back as
 * UserInfo. A failure on the okhttp 2 stack cancels none of its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttp3StackTest {

    /** The user-info endpoint as a retrofit service. */
    interface UserInfoService {
        @GET("profile/android/user-info")
        Call<UserInfo> userInfo();
    }

    private static Object callUserInfo(UserInfoService service) {
        final Object[] outcome = new Object[1];
        new ApiCall<>(service.userInfo()).enqueue(null, new ResultCallback2<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                outcome[0] = data;
            }

            @Override
            public void onError(Throwable e) {
                outcome[0] = e;
            }
        });
        AppHost.settle();
        return outcome[0];
    }

    /**
     * A call of the okhttp 2 stack that fails (a 519 on a login) while a retrofit call waits for
     * its answer leaves that call running: it gets its own answer, not a cancellation.
     */
    @Test
    public void oldStackFailureLeavesRetrofitCallRunning() throws Exception {
        StubServer server = AppHost.server();
        UserInfoService service = new ApiClient().createService(UserInfoService.class, ApiConfig.getBaseUrl() + "/");
        final Object[] outcome = new Object[1];
        synchronized (server.state) {
            // The stand-in answers the user info only once this block lets go of its state.
            new ApiCall<>(service.userInfo()).enqueue(null, new ResultCallback2<UserInfo>() {
                @Override
                public void onError(Throwable e) {
                    outcome[0] = e;
                }
            });
            for (int i = 0; i < 250 && !waitsInStandIn(); i++) {
                Thread.sleep(20);
            }
            server.state.maintenance = "维护中";
            new LoginApi(ApeRegUtils.AccountType.MOBILE, "13800000003", ApeRegUtils.LoginType.VERICODE, "123456")
                    .execute(null);
            AppHost.settle();
            server.state.maintenance = null;
        }
        AppHost.settleUntil(() -> outcome[0] != null);
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof HttpStatusException);
    }

    /** Whether a thread of the stand-in waits for its state. */
    private static boolean waitsInStandIn() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getState() == Thread.State.BLOCKED
                    && java.util.Arrays.toString(thread.getValue()).contains("StubServer.dispatch")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void userInfoNeedsSessionThenDecodes() throws Exception {
        AppHost.server();
        GlobalScheduler.getInstance().setHostType(HostSets.Type.TST.getName());
        UserInfoService service = new ApiClient().createService(UserInfoService.class, ApiConfig.getBaseUrl() + "/");

        Object refused = callUserInfo(service);
        assertTrue(String.valueOf(refused), refused instanceof HttpStatusException);
        assertEquals(401, ((HttpStatusException) refused).getStatusCode());

        new LoginApi(ApeRegUtils.AccountType.MOBILE, "13800000002", ApeRegUtils.LoginType.VERICODE, AppHost.askCode("13800000002"))
                .request(null, false);
        Object info = callUserInfo(service);
        assertTrue(String.valueOf(info), info instanceof UserInfo);
    }
}
