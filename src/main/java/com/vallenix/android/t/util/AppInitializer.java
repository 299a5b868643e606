/*
 * Runs the app's one-time startup. init sets up crash reporting, records and saves push log info,
 * registers the push targets and activates the push channel in SessionManager, creates a
 * notification channel on Android O and later, and starts the new-version task. The static
 * initialized flag makes every later call skip straight to the optional callback. Errors thrown
 * during push setup or by the callback are logged through LogUtils, with instance as the source,
 * and do not propagate, so the callback still runs after a push failure.
 */
package com.vallenix.android.t.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.vallenix.android.solar.push.PushPrefStore;
import com.vallenix.android.t.CrashReporterProxy;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.upgrade.NewAppVersionUtil;
import com.google.gson.Gson;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ApiConfig;
import unnamed.AppInfo;
import unnamed.ChannelHelper;
import unnamed.DelegatingContextHandler;
import unnamed.Intrinsics;
import unnamed.LogUtils;
import unnamed.NotificationUtils;
import unnamed.OppoPushChannel;
import unnamed.PushCallbackRegistry;
import unnamed.PushLogInfo;
import unnamed.SessionManager;
import unnamed.SolarPushHandler;
import unnamed.UserSession;
import unnamed.VivoPushTarget;
import unnamed.XiaomiPushTarget;

public final class AppInitializer {
    /**
     * Set to true at the start of the first init and never reset in this class. Setup therefore
     * runs at most once, and a nested init call made during setup takes the short path.
     */
    public static boolean initialized;
    @NotNull
    public static final AppInitializer instance;

    static {
        AppInitializer appInitializer = new AppInitializer();
        instance = appInitializer;
    }

    public static final void init(@Nullable Function0<Unit> resultSupplier) {
        if (initialized) {
            if (resultSupplier != null) {
                try {
                    resultSupplier.invoke();
                } catch (Throwable t) {
                    LogUtils.logException(instance, t);
                }
            }
            return;
        }
        // The flag is set before any work, so even if a later step throws, the next call will not
        // repeat the setup.
        initialized = true;
        CrashReporterProxy crashReporterProxy = CrashReporterProxy.INSTANCE;
        crashReporterProxy.init();
        // Runs before the channel is activated, so SessionManager.pushLogInfo is already set when
        // activateChannel is called.
        savePushLogInfo();
        try {
            // The four targets are appended in this order to the shared SessionManager.pushTargets
            // list; the Xiaomi target is wrapped in a DelegatingContextHandler.
            OppoPushChannel oppoPushTarget = new OppoPushChannel();
            SessionManager.pushTargets.add(oppoPushTarget);
            VivoPushTarget vivoPushTarget = new VivoPushTarget();
            SessionManager.pushTargets.add(vivoPushTarget);
            PushCallbackRegistry pushCallbackRegistry = new PushCallbackRegistry();
            SessionManager.pushTargets.add(pushCallbackRegistry);
            DelegatingContextHandler delegatingContextHandler = new DelegatingContextHandler(new XiaomiPushTarget());
            SessionManager.pushTargets.add(delegatingContextHandler);
            UniApplication application = UniApplication.getInstance();
            Intrinsics.checkNotNullExpressionValue(application, "getInstance()");
            SolarPushHandler channel = new SolarPushHandler();
            Objects.requireNonNull(SessionManager.INSTANCE);
            String solarRootUrl = ApiConfig.getSolarRootUrl();
            Intrinsics.checkNotNullExpressionValue(solarRootUrl, "getSolarRootUrl()");
            Objects.requireNonNull(SessionManager.INSTANCE);
            SessionManager.activateChannel(application, channel, solarRootUrl);
            // Notification channels exist only from API 26 (O), so earlier versions skip this
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtils.createNormalChannel();
            }
        } catch (Throwable t) {
            LogUtils.buildLogTag("UniApplication");
            LogUtils.logException(instance, t);
        }
        // This runs outside the try, so the version task still starts when push setup has failed.
        NewAppVersionUtil.runNewAppVersionTask(UpdateVersionInfoLambda.INSTANCE);
        if (resultSupplier != null) {
            try {
                resultSupplier.invoke();
            } catch (Throwable t) {
                LogUtils.logException(instance, t);
            }
        }
    }

    /**
     * Builds a PushLogInfo, stores it in the static SessionManager.pushLogInfo, and also saves it
     * as Gson JSON in the "solar.push.reference" preferences under "key.push.log.info".
     */
    public static final void savePushLogInfo() {
        // userId stays null when no user is logged in, so a logged-out call records no user id.
        String userId = null;
        if (UserSession.getInstance().isLoggedIn()) {
            userId = String.valueOf(UserSession.getInstance().getUserId());
        }
        Objects.requireNonNull(SessionManager.INSTANCE);
        Integer appId = 116;
        Integer appType = 101;
        Integer id = 1;
        String channel = ChannelHelper.getChannel();
        String appVersion = AppInfo.getVersionName();
        PushLogInfo pushLogInfo = new PushLogInfo(userId, appId, appType, id, channel, appVersion);
        Context context = UniApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(context, "getInstance()");
        SessionManager pushRuntime = SessionManager.INSTANCE;
        SessionManager.pushLogInfo = pushLogInfo;
        PushPrefStore pushPrefStore = PushPrefStore.INSTANCE;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("solar.push.reference", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.applicationConte\u2026CE, Context.MODE_PRIVATE)");
        // commit() writes synchronously on the calling thread; the mode 0 used above is
        // MODE_PRIVATE.
        sharedPreferences.edit().putString("key.push.log.info", ((Gson) PushPrefStore.gson.getValue()).toJson(pushLogInfo)).commit();
    }
}
