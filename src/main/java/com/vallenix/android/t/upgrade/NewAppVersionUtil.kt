/*
 * Fetches new-version info on an IO coroutine while a NewAppVersionDialogFragment is shown, then
 * passes the result to the caller on the main thread and removes the dialog. The error handler
 * also removes the dialog, so a failed request does not leave it on screen. A separate background
 * task repeats the same request every five seconds until one succeeds, then runs a callback on the
 * main thread. The shared taskScope field lets only one such task start: it is set once and is not
 * cleared in this object, so later calls return at once.
 */
package com.vallenix.android.t.upgrade

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.t.network.NetworkCoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContextHolder
import unnamed.AppVersionRequest
import unnamed.BaseDialogFragment2
import unnamed.CoroutineScopeImpl
import unnamed.NewAppVersionDialogFragment
import unnamed.logException
import unnamed.removeFragment

object NewAppVersionUtil {

    fun getNewAppVersionInfo(activity: FragmentActivity, onSuccess: (NewAppVersionVO) -> Void?) {
        val activityRequestOwner = ActivityContextHolder(activity)
        // Any failure in the block goes to this handler, including a ClassCastException from the
        // cast below, and the dialog is removed there.
        CoroutineScope(Dispatchers.IO).launch(NetworkCoroutineExceptionHandler(activityRequestOwner) { _, _, _ ->
            activity.removeFragment(NewAppVersionDialogFragment::class.java)
        }) {
            // The fragment transaction has to run on the main thread, and it is done before the
            // request starts so the dialog is visible while the request waits.
            withContext(Dispatchers.Main) {
                showNewAppVersionDialog(activity)
            }

            // The result is cast without a check, so a different type from the request goes to the
            // exception handler instead of onSuccess.
            val vo = AppVersionRequest().request(activityRequestOwner, false) as NewAppVersionVO
            withContext(Dispatchers.Main) {
                onSuccess(vo)
                activity.removeFragment(NewAppVersionDialogFragment::class.java)
            }
        }
    }

    /**
     * Reuses a fragment already tagged with the dialog's class name, so repeated calls do not
     * stack dialogs. Returns null when activity is null or any step throws; the exception is
     * logged.
     */
    private fun showNewAppVersionDialog(activity: FragmentActivity?): Fragment? {
        var newAppVersionDialogFragment: Fragment? = null
        if (null != activity) {
            try {
                var fragment: Fragment? = activity.supportFragmentManager
                        .findFragmentByTag(NewAppVersionDialogFragment::class.java.name)
                if (null == fragment) {
                    fragment = NewAppVersionDialogFragment::class.java.newInstance()
                    val bundle = Bundle()
                    // The activity's hash is passed in the arguments under COMPONENT_HASH.
                    bundle.putInt("COMPONENT_HASH", activity.hashCode())
                    fragment.arguments = bundle
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // A BaseDialogFragment2 is added with container id 0, so no view container is
                    // used; any other fragment is placed over android.R.id.content.
                    if (fragment is BaseDialogFragment2) {
                        transaction.add(0, fragment, NewAppVersionDialogFragment::class.java.name)
                    } else {
                        transaction.add(android.R.id.content, fragment,
                            NewAppVersionDialogFragment::class.java.name)
                    }
                    transaction.commit()
                    // Running the commit at once attaches the fragment now, so a later tag lookup
                    // or removeFragment finds it.
                    activity.supportFragmentManager.executePendingTransactions()
                }
                newAppVersionDialogFragment = fragment
            } catch (e: Exception) {
                activity.logException(e)
            }
        }
        return newAppVersionDialogFragment
    }

    private var taskScope: CoroutineScope? = null

    @JvmStatic
    fun runNewAppVersionTask(onSuccess: () -> Unit) {
        // Returns early once a task has started.
        if (taskScope != null) {
            return
        }
        val scope = CoroutineScope(Dispatchers.IO)
        taskScope = scope
        // Retries every 5 seconds until the request succeeds, then cancels itself.
        scope.launch {
            while (true) {
                if (coroutineContext[Job]?.isActive == false) {
                    return@launch
                }
                try {
                    AppVersionRequest().request(null, false)
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                    // Cancels the scope's job once the callback has run; break then leaves the
                    // loop.
                    cancel()
                    break
                } catch (ignore: Throwable) {
                    delay(5000)
                }
            }
        }
    }
}
