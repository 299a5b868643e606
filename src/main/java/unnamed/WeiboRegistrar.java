/*
 * Registers the app with the Weibo client. The constructor stores the context and app key, queries
 * tz0 while holding its lock, and initializes the SDK's AidTask with the key. register then
 * broadcasts a registration intent carrying the package name, app key, SDK version string, flag
 * and a SignHasher hash. Only receivers holding the Weibo SDK permission receive it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.utils.AidTask;

import java.util.Objects;

public final class WeiboRegistrar {

    public Context context;
    public String appKey;

    public final void register() {
        Context context = this.context;
        String appKey = this.appKey;
        Intent intent = new Intent("com.sina.weibo.sdk.Intent.ACTION_WEIBO_REGISTER");
        String packageName = context.getPackageName();
        intent.putExtra("_weibo_sdkVersion", "0031405000");
        intent.putExtra("_weibo_appPackage", packageName);
        intent.putExtra("_weibo_appKey", appKey);
        intent.putExtra("_weibo_flag", 538116905);
        intent.putExtra("_weibo_sign", SignHasher.hash(com.sina.weibo.sdk.utils.a.d(context, packageName)));
        if (!TextUtils.isEmpty(null)) {
            intent.setPackage(null);
        }

        intent.toString();
        Objects.toString(intent.getExtras());

        // The permission argument limits delivery to receivers that have been granted that
        // permission.
        context.sendBroadcast(intent, "com.sina.weibo.permission.WEIBO_SDK_PERMISSION");
    }

    public WeiboRegistrar(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;

        tz0 manager = tz0.a(context);
        tz0.a info;
        synchronized (manager) {
            // The lookup on the manager runs while holding the manager's monitor.
            info = manager.b(manager.a);
        }

        if (info != null) {
            info.toString();
        }

        // AidTask is initialized with the same app key that register later sends.
        AidTask.getInstance(context).aidTaskInit(appKey);

    }
}
