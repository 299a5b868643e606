/*
 * Receives results from the push SDK through ICallBackResultService and reports them in log lines
 * tagged OppoPushTarget. Only onRegister does more: on success it passes the register ID to the
 * static OppoPushChannel.callback along with the value 6. Every other callback just logs its name.
 * Each method first calls Objects.requireNonNull on pushTarget, so a null channel given to the
 * constructor makes every callback throw.
 */
package unnamed;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Objects;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class OppoPushCallback implements ICallBackResultService {
    public final OppoPushChannel pushTarget;

    @Override
    public final void onGetPushStatus(int code, int status) {
        Objects.requireNonNull(this.pushTarget);
        LogUtils2.e("OppoPushTarget", "onGetPushStatus");
    }

    @Override
    public final void onGetNotificationStatus(int code, int status) {
        Objects.requireNonNull(this.pushTarget);
        LogUtils2.e("OppoPushTarget", "onGetNotificationStatus");
    }

    @Override
    public final void onRegister(int responseCode, @Nullable String registerID) {
        // The token is forwarded only when responseCode is 0 and registerID is non-null and not
        // blank.
        if (responseCode == 0 && ((registerID == null || StringsKt.isBlank(registerID)) ? false : true)) {
            // The listener lives in a static field shared by every instance; if none is set the
            // token is dropped, but success is still logged.
            PushTokenListener callback = OppoPushChannel.callback;
            if (callback != null) {
                callback.onTokenReceived(registerID, 6);
            }
            Objects.requireNonNull(this.pushTarget);
            LogUtils2.e("OppoPushTarget", "onRegister success");
            return;
        }
        // Reached for a nonzero code or a null or blank ID; for example, responseCode 0 with
        // registerID "  " logs "onRegister fail responseCode: 0".
        Objects.requireNonNull(this.pushTarget);
        LogUtils2.e("OppoPushTarget", "onRegister fail responseCode: " + responseCode);
    }

    @Override
    public final void onUnRegister(int code) {
        Objects.requireNonNull(this.pushTarget);
        LogUtils2.e("OppoPushTarget", "onUnRegister");
    }

    @Override
    public final void onSetPushTime(int code, @Nullable String strategy) {
        Objects.requireNonNull(this.pushTarget);
        LogUtils2.e("OppoPushTarget", "onSetPushTime");
    }

    public OppoPushCallback(OppoPushChannel oppoPushChannel) {
        this.pushTarget = oppoPushChannel;
    }
}
