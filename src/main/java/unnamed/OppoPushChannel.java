/*
 * Plugs the HeyTap push SDK into the PluginModule interface under id 6. isAvailable accepts only
 * devices whose manufacturer is oppo or OnePlus, ignoring case, and then asks the SDK. preload
 * initialises the SDK, and release registers with the OPPO_APP_KEY and OPPO_APP_SECRET values from
 * CommonUtils2.getMetaDataString plus an OppoPushCallback holding this channel. show switches both
 * push service components, and the two listeners live in static fields shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.vallenix.android.solar.push.oppo.component.AppPushMessageService;
import com.vallenix.android.solar.push.oppo.component.PushMessageService;
import com.heytap.msp.push.HeytapPushManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class OppoPushChannel implements PluginModule {
    @Nullable
    public static ContextEventListener listener;
    @Nullable
    public static PushTokenListener callback;

    @Override
    public void show(@NotNull Context context, boolean enable) {
        // Both components always get the same enabled state.
        CommonUtils2.setComponentEnabled(context, PushMessageService.class, enable);
        CommonUtils2.setComponentEnabled(context, AppPushMessageService.class, enable);
    }

    @Override
    public void release(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HeytapPushManager.register(
                context.getApplicationContext(),
                CommonUtils2.getMetaDataString(context, "OPPO_APP_KEY"),
                CommonUtils2.getMetaDataString(context, "OPPO_APP_SECRET"),
                new OppoPushCallback(this)
        );
    }

    @Override
    public boolean isAvailable(@NotNull Context context) {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "Build.MANUFACTURER");
        boolean supported = false;
        // Other manufacturers return false without initialising the SDK.
        if (StringsKt.equals(manufacturer, "oppo", true) || StringsKt.equals(manufacturer, "OnePlus", true)) {
            HeytapPushManager.init(context, false);
            supported = HeytapPushManager.isSupportPush();
        }
        return supported;
    }

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public void preload(@NotNull Context context) {
        HeytapPushManager.init(context, false);
    }

    @Override
    public void setListener(@NotNull PushTokenListener listener) {
        // setListener fills the field named callback, and setCallback fills the one named
        // listener.
        OppoPushChannel.callback = listener;
    }

    @Override
    public void setCallback(@Nullable ContextEventListener source) {
        OppoPushChannel.listener = source;
    }
}
