package com.vallenix.android.t.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.network.host.HostSets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GlobalScheduler;
import unnamed.LoginApi;

/**
 * The okhttp 2 stack (CancellableTask, BaseRequest, HttpClients, ApiResponseCallback) against the
 * server stand-in, through the app's test environment: a login comes back decoded into User, and
 * a password that is no ciphertext comes back as the HttpStatusException that LoginRequest
 * handles.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttp2StackTest {

    @Test
    public void loginDecodesUserAndRejectionIsHttpStatus() {
        AppHost.server();
        GlobalScheduler.getInstance().setHostType(HostSets.Type.TST.getName());

        final Object[] user = new Object[1];
        new LoginApi(ApeRegUtils.AccountType.MOBILE, "13800000001", ApeRegUtils.LoginType.VERICODE, AppHost.askCode("13800000001")) {
            @Override
            protected void onSuccess(Object result) {
                user[0] = result;
            }
        }.execute(null);
        AppHost.settle();
        assertTrue(user[0] instanceof User);
        assertTrue(((User) user[0]).getId() > 0);

        final HttpStatusException[] error = new HttpStatusException[1];
        new LoginApi(ApeRegUtils.AccountType.MOBILE, "13800000001", ApeRegUtils.LoginType.PASSWORD, "plain") {
            @Override
            public boolean onHttpStatusException(HttpStatusException e) {
                error[0] = e;
                return true;
            }
        }.execute(null);
        AppHost.settle();
        assertNotNull(error[0]);
        assertEquals(400, error[0].getStatusCode());
    }
}
