/*
 * Handles an uncaught exception by logging it and, only on the main thread, ending the process
 * with status 1. Before exiting, if Accounts reports an activity, it uses that activity's type to
 * choose between restart and exit. It then shows the matching toast on a CrashRestartThread, waits
 * two seconds and schedules the app's launch intent through AlarmManager.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.activity.portal.LoginRegisterActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.Objects;

public final class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
	public static CrashRestartHandler instance;

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(CrashRestartHandler.class.getSimpleName(), "", throwable);
		Context context = MainThreadUtils.getAppContext();
		// A crash on any other thread returns here without exiting the process or passing the
		// throwable on.
		if (thread.getId() != Looper.getMainLooper().getThread().getId()) {
			return;
		} else {
			Objects.requireNonNull(ServiceLocator.getInstance().callback);
			Objects.requireNonNull(InstanceProvider.getInstance());
			Objects.requireNonNull(ServiceLocator.getInstance().callback);

			if (Accounts.getInstance().hasActivity()) {
				Objects.requireNonNull(ServiceLocator.getInstance().callback);
				YtkActivity ytkActivity = Accounts.getInstance().currentActivity;
				// entry screens exit the app instead of restarting into them
				boolean restart = (
						ytkActivity == null || WelcomeActivity.class.isInstance(ytkActivity)
						|| LoginRegisterActivity.class.isInstance(ytkActivity)
						|| LoginActivity.class.isInstance(ytkActivity)
						|| HomeActivity.class.isInstance(ytkActivity)) ^ true;

				CrashRestartThread restartThread = new CrashRestartThread(restart);
				restartThread.start();
				// Blocks the crashing main thread for 2000 ms so the toast thread can show its
				// message before the process exits.
				SystemClock.sleep(2000L);

				AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
				Intent launchIntent =
						context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				launchIntent.addFlags(67108864);

				if (!restart) {
					// The exit extra is set to true only when restart is false, which happens for
					// a null activity or one of the four entry screens.
					launchIntent.putExtra("com.zensazo.android.common.app.exit.application", true);
				}

				PendingIntent pendingintent = PendingIntent.getActivity(context, 0, launchIntent, 0);
				// The alarm fires 10 ms after it is scheduled, by wall-clock time, so the launch
				// follows closely after System.exit.
				alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10L, pendingintent);
			}

			System.exit(1);
		}
	}
}
