/*
 * Connects the Xiaomi push SDK to the PluginModule interface. isAvailable decides whether this
 * device should use it, show switches the SDK's receivers and services on or off, and release
 * registers with the SDK using the app id and key from resources. The listener and callback are
 * held in static fields, so the most recently set values are shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.vallenix.android.solar.push.xiaomi.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MessageHandleService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.push.service.XMJobService;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.xiaomi.push.service.receivers.PingReceiver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class XiaomiPushTarget implements PluginModule {
    @Nullable
    public static PushTokenListener pushReceiver;
    @Nullable
    public static ContextEventListener pushCallback;

    @Override
    public final int getId() {
        return 4;
    }

    @Override
    public final void preload(@NotNull Context context) {

    }

    @Override
    public final void setListener(@Nullable PushTokenListener pushReceiver) {
        XiaomiPushTarget.pushReceiver = pushReceiver;
    }

    @Override
    public final void setCallback(@NotNull ContextEventListener pushCallback) {
        XiaomiPushTarget.pushCallback = pushCallback;
    }

    @Override
    public final void show(@NotNull Context context, boolean isShow) {
        // All seven SDK components receive the same isShow state through
        // CommonUtils2.setComponentEnabled.
        CommonUtils2.setComponentEnabled(context, MiPushMessageReceiver.class, isShow);
        CommonUtils2.setComponentEnabled(context, PingReceiver.class, isShow);
        CommonUtils2.setComponentEnabled(context, NetworkStatusReceiver.class, isShow);
        CommonUtils2.setComponentEnabled(context, MessageHandleService.class, isShow);
        CommonUtils2.setComponentEnabled(context, PushMessageHandler.class, isShow);
        CommonUtils2.setComponentEnabled(context, XMJobService.class, isShow);
        CommonUtils2.setComponentEnabled(context, XMPushService.class, isShow);
    }

    @Override
    public final void release(@NotNull Context context) {
        String string = context.getResources().getString(R.string.xiaomi_app_id);
        String string2 = context.getResources().getString(R.string.xiaomi_app_key);
        // Only the id is logged, not the key.
        LogUtils.info("XiaomiPushTarget", "appId: " + string);
        String fakeValue = context.getResources().getString(R.string.xiaomi_fake_value);

        // If either the id or the key equals the placeholder resource, ThrowingRunnable.INSTANCE
        // is posted to the main looper. It runs later on the main thread rather than inside this
        // call, and registration below still proceeds.
        if (Intrinsics.areEqual(string, fakeValue) || Intrinsics.areEqual(string2, fakeValue)) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(ThrowingRunnable.INSTANCE);
        }

        MiPushClient.registerPush(context, string, string2);
    }

    @Override
    public final boolean isAvailable(@NotNull Context context) {
        String property = null;
        // Any manufacturer other than a case-insensitive "xiaomi" returns false without starting a
        // process.
        String str = Build.MANUFACTURER;
        if (StringsKt.equals(str, "xiaomi", true)) {
            BufferedReader bufferedReader = null;
            Process exec = null;
            try {
                // Runs getprop in a child process and keeps the first output line as the MIUI
                // version name. Any error leaves property null.
                exec = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
                InputStream resultPipe = exec.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(resultPipe), 1024);
                property = bufferedReader.readLine();
                bufferedReader.close();
            } catch (Throwable th) {
            } finally {
                // On every path, including failures, the finally block closes the reader again and
                // destroys the process. Closing an already closed BufferedReader has no effect.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                    }
                }
                if (exec != null) {
                    exec.destroy();
                }
            }

            // Null or blank output, as after a failed getprop, means there is no MIUI version. In
            // the permission checks below, 0 is PackageManager.PERMISSION_GRANTED.
            boolean isMiuiSystem = !(property == null || StringsKt.isBlank(property));

            // && binds tighter than ||, so a non-blank MIUI version is enough by itself. Otherwise
            // both permissions must be granted.
            if (isMiuiSystem
                    || ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                return true;
            }
        }

        return false;
    }

}
