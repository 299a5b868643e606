/*
 * Push plugin for vivo devices built on the vivo PushClient. isAvailable checks the device, show
 * sets the push service and receiver components from isMainProcess, preload initializes the
 * client, and release turns push on and passes a non-blank registration id with plugin id 7 to the
 * token listener. Both listener fields are static, so every instance shares them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.vallenix.android.solar.push.vivo.component.PushMessageReceiverImpl;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.sdk.service.CommandClientService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class VivoPushTarget implements PluginModule {

	@Nullable
	public static ContextEventListener listener;
	@Nullable
	public static PushTokenListener callback;

	@Override
	public void show(@NotNull Context context, boolean isMainProcess) {
		CommonUtils2.setComponentEnabled(context, CommandClientService.class, isMainProcess);
		CommonUtils2.setComponentEnabled(context, PushMessageReceiverImpl.class, isMainProcess);
	}

	@Override
	public void preload(@NotNull Context context) {
		LogUtils2.info("VPushTarget", "start initSDK.....");
		PushClient.getInstance(context.getApplicationContext()).initialize();
	}

	@Override
	public void release(@NotNull final Context context) {
		LogUtils2.info("VPushTarget", "start registerSDK.....");

		PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {

			@Override
			public void onStateChanged(int state) {
				// State 0 is treated as success; any other state is only logged, and no token is
				// delivered.
				if (state == 0) {
					PushClient pushClient = PushClient.getInstance(context);
					String token = pushClient.getRegId();
					LogUtils2.info("VPushTarget", "turn on push success! token: " + token);
					// The token is passed on only if it is non-null, not blank and
					// a callback is set.
					if (token != null && !StringsKt.isBlank(token)) {
						if(null != callback) {
							callback.onTokenReceived(token, getId());
						}
					}
				} else {
					LogUtils2.info("VPushTarget", "turn on push fail, stateCode: " + state);
				}
			}
		});
	}

	@Override
	public boolean isAvailable(@NotNull Context context) {
		boolean isVPush;
		String manufacturer = Build.MANUFACTURER;
		// The name is lowercased first because the comparison below passes false for ignoreCase
		// and is therefore case-sensitive.
		manufacturer = manufacturer.toLowerCase();
		// Requires both a match of the lowercased manufacturer against "vivo" and the
		// client's isSupport().
		if(StringsKt.equals(manufacturer, "vivo", false) && PushClient.getInstance(context.getApplicationContext()).isSupport()) {
			isVPush = true;
		} else {
			isVPush = false;
		}

		if(isVPush) {
			LogUtils2.info("VPushTarget", "Vivo push is support this phone");
		} else {
			LogUtils2.info("VPushTarget", "This vivo push is not support this phone");
		}

		return isVPush;
	}

	@Override
	public int getId() {
		return 7;
	}

	/**
	 * Stores the token listener in the static callback field that release reads; setCallback
	 * stores the other listener type in the field named listener.
	 */
	@Override
	public void setListener(@NotNull PushTokenListener listener) {
		callback = listener;
	}

	@Override
	public void setCallback(@Nullable ContextEventListener listener) {
		VivoPushTarget.listener = listener;
	}
}
