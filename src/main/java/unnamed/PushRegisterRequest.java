/*
 * Request that registers a push token with the notify service. The constructor builds the URL from
 * ApiConfig plus fixed path segments and attaches RegisterParams as form values. buildUrl then
 * adds product, platform, version and vendor query parameters. parseResponse returns null, so
 * nothing is decoded from the reply.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.vallenix.android.common.exception.DecodeResponseException;

import java.util.Objects;

public final class PushRegisterRequest extends TypedRequest {
    @Override
    public final Object parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        return null;
    }

    public static final class RegisterParams extends NameValueList {
        public RegisterParams(String str, int i) {
            // The token is sent only when it is not blank; channel and naId 106 are always sent.
            if (CommonUtils4.isNotBlank(str)) {
                add("token", str);
            }
            addInt("channel", i);
            Objects.requireNonNull(InstanceProvider.getInstance());
            addInt("naId", 106);
        }
    }

    public PushRegisterRequest(String str, int i) {
        super(String.format("%s/%s/%s", ApiConfig.getXystUrl(), "example-notify-push", "android/push/register"), new RegisterParams(str, i), 1);
    }

    @Override
    public final String getApiPath() {
        return "/vallenix-notify-push/{client}/push/register::POST";
    }

    @Override
    public final String buildUrl(String str) {
        String buildUrl = super.buildUrl(str);
        String versionName = AppInfo.getVersionName();
        PackageInfo packageInfo = AppInfo.packageInfo;
        int i = Build.VERSION.SDK_INT;
        String channel = ChannelHelper.getChannel();
        Objects.requireNonNull(InstanceProvider.getInstance());
        Object[] objArr = {buildUrl, 116, Integer.valueOf(i), versionName, channel};
        // Uses "&" when the URL already has a query and "?" otherwise. For example, "base/x" on
        // SDK 30 with version "1.0" becomes
        // "base/x?_productId=116&platform=android30&version=1.0&vendor=" followed by the channel.
        return buildUrl.contains("?") ? String.format("%s&_productId=%d&platform=android%d&version=%s&vendor=%s", objArr) : String.format("%s?_productId=%d&platform=android%d&version=%s&vendor=%s", objArr);
    }
}
