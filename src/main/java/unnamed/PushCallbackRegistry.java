package unnamed;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.push.HmsMessageService;
import com.vallenix.android.solar.push.huawei.HuaweiPushMessageService;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Huawei push channel, id 9. HMS hands its token and messages to HuaweiPushMessageService and
 * clicks to HuaweiDeepLinkActivity, which pass them on through the static listener and callback
 * kept here; each set replaces the previous one.
 */
public final class PushCallbackRegistry implements PluginModule {
    @Nullable
    public static ContextEventListener listener;
    @Nullable
    public static PushTokenListener callback;

    @Override
    public int getId() {
        return 9;
    }

    @Override
    public void show(@NotNull Context context, boolean enable) {
        CommonUtils2.setComponentEnabled(context, HuaweiPushMessageService.class, enable);
    }

    @Override
    public void preload(@NotNull Context context) {
    }

    /**
     * Asks HMS for this device's token with the app id from the manifest meta-data; HMS delivers
     * it to HuaweiPushMessageService.onNewToken, which hands it to the callback.
     */
    @Override
    public void release(@NotNull Context context) {
        String appId = CommonUtils2.getMetaDataString(context, "com.huawei.hms.client.appid");
        LogUtils2.info("HuaweiPushTarget", "request token, appId: " + appId);
        HmsMessageService.requestToken(context.getApplicationContext(), appId);
    }

    /**
     * Huawei and Honor phones carry HMS.
     */
    @Override
    public boolean isAvailable(@NotNull Context context) {
        String manufacturer = Build.MANUFACTURER;
        return StringsKt.equals(manufacturer, "huawei", true) || StringsKt.equals(manufacturer, "honor", true);
    }

    @Override
    public void setListener(@NotNull PushTokenListener listener) {
        PushCallbackRegistry.callback = listener;
    }

    @Override
    public void setCallback(@Nullable ContextEventListener listener) {
        PushCallbackRegistry.listener = listener;
    }
}
