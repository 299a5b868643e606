package com.vallenix.android.solar.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.t.data.User;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.network.host.HostSets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.ApiConfig;
import unnamed.DelegatingContextHandler;
import unnamed.GlobalScheduler;
import unnamed.OppoPushChannel;
import unnamed.PushCallbackRegistry;
import unnamed.SessionManager;
import unnamed.SolarPushHandler;
import unnamed.UserSession;
import unnamed.VivoPushTarget;
import unnamed.XiaomiPushTarget;

/**
 * What the push tests share: the server stand-in with the app's test environment, a signed-in
 * teacher, push set up on a phone of a given maker the way AppInitializer sets it up, and what the
 * phone would do with what the app started (run a started service, read the posted notifications
 * and the started screens).
 */
final class PushTestSupport {

    private PushTestSupport() {
    }

    static StubServer server() {
        StubServer server = AppHost.server();
        GlobalScheduler.getInstance().setHostType(HostSets.Type.TST.getName());
        return server;
    }

    /** Signs in the way the login screen does (LoginApi, then the user stored). */
    static User login(String phone) {
        AppHost.signIn(phone);
        return UserSession.getInstance().getUser();
    }

    /**
     * On a phone of this maker: the push targets AppInitializer lists, in its order, then the
     * channel that SessionManager picks for them, with SolarPushHandler behind it.
     */
    static void activate(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
        SessionManager.sessionId = null;
        SessionManager.sessionCode = null;
        SessionManager.pushTargets.add(new OppoPushChannel());
        SessionManager.pushTargets.add(new VivoPushTarget());
        SessionManager.pushTargets.add(new PushCallbackRegistry());
        SessionManager.pushTargets.add(new DelegatingContextHandler(new XiaomiPushTarget()));
        SessionManager.activateChannel(AppHost.context(), new SolarPushHandler(), ApiConfig.getSolarRootUrl());
        AppHost.settle();
    }

    /** Runs the services of this class that the app has started since the last call, as Android would. */
    static List<Intent> runStartedServices(Class<? extends Service> type) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> ran = new ArrayList<>();
        Intent next;
        while ((next = app.getNextStartedService()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildService(type, next).create().startCommand(0, 1);
                ran.add(next);
            }
        }
        AppHost.settle();
        return ran;
    }

    /** The screens the app has started since the last call, oldest first. */
    static List<Intent> startedActivities() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = app.getNextStartedActivity()) != null) {
            started.add(next);
        }
        return started;
    }

    /** The first started screen of this class, or null. */
    static Intent started(List<Intent> started, Class<?> screen) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The notification posted last, as the phone shows it. */
    static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = Shadows.shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
