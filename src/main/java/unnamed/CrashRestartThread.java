/*
 * Shows a crash toast off the main thread: run() prepares a Looper for this thread, picks the
 * restart or exit message from the flag, shows the toast and keeps looping until the process
 * exits.
 */
package unnamed;

import android.os.Looper;

import java.util.Objects;

public final class CrashRestartThread extends Thread {
	public final boolean restart;

	@Override
	public void run() {
		Looper.prepare();
		ServiceLocator serviceLocator = ServiceLocator.getInstance();
		int messageId = this.restart ? CrashIds.ytkapp_crash_restart : CrashIds.ytkapp_crash_exit;
		Objects.requireNonNull(serviceLocator.callback);
		CommonUtils4.showToastRes(messageId);
		Looper.loop();
	}

	public CrashRestartThread(boolean restart) {
		super();
		this.restart = restart;
	}
}
