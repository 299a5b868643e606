package com.vallenix.android.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.t.activity.addon.SuccessTipActivity;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

import unnamed.CrashRestartThread;

/**
 * Job 7: a crash on the main thread, caught by the handler the app installs at start
 * (CrashRestartHandler), ends the process and sets an alarm that relaunches the app: into a
 * restart from an inner screen, into an exit from an entry screen (the launch screen then
 * finishes). A crash on another thread is only logged.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashRestartTest {
    private static final String EXIT = "com.zensazo.android.common.app.exit.application";

    @Test
    public void crashOnInnerScreenRelaunchesApp() {
        AppHost.server();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        AppHost.start(new Intent(AppHost.context(), SuccessTipActivity.class));

        handler.uncaughtException(new Thread(), new IllegalStateException("background"));
        assertEquals(null, nextAlarmIntent());

        assertEquals(1, crash(handler));
        Intent restart = nextAlarmIntent();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(restart.getBooleanExtra(EXIT, false));
    }

    @Test
    public void crashOnEntryScreenRelaunchesIntoExit() {
        AppHost.server();
        AppHost.start(new Intent(AppHost.context(), LoginActivity.class));
        assertEquals(1, crash(Thread.getDefaultUncaughtExceptionHandler()));
        Intent exit = nextAlarmIntent();
        assertTrue(exit.getBooleanExtra(EXIT, false));
        Activity relaunched = Robolectric.buildActivity(WelcomeActivity.class, exit).setup().get();
        assertTrue(relaunched.isFinishing());
    }

    /** The handler's run on the main thread; returns the status it exits the process with. */
    private static int crash(Thread.UncaughtExceptionHandler handler) {
        SecurityManager previous = System.getSecurityManager();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            trap.armed = false;
            System.setSecurityManager(previous);
        }
        // The process would end with the toast thread; here its looper is stopped.
        AppHost.settle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread() instanceof CrashRestartThread) {
                looper.quit();
            }
        }
        return trap.status;
    }

    private static Intent nextAlarmIntent() {
        AlarmManager alarms = (AlarmManager) AppHost.context().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).getNextScheduledAlarm();
        if (alarm == null) {
            return null;
        }
                return Shadows.shadowOf(alarm.operation).getSavedIntent();
    }

    /** Turns the process exit into an exception, keeping its status. */
    private static final class ExitTrap extends SecurityManager {
        volatile boolean armed = true;
        volatile int status = -1;

        @Override
        public void checkExit(int status) {
            if (armed) {
                this.status = status;
                throw new SecurityException("exit " + status);
            }
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }
}
