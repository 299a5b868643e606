package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Removes the fragment of that class that this activity holds, tagged with the class's name or
 * its simple name; a dialog is dismissed first.
 */
fun FragmentActivity.removeFragment(fragmentClass: Class<out Fragment>) {
    val manager = supportFragmentManager
    val fragment = manager.findFragmentByTag(fragmentClass.name)
        ?: manager.findFragmentByTag(fragmentClass.simpleName)
        ?: return
    try {
        if (fragment is BaseDialogFragment) {
            fragment.dismissQuietly()
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    } catch (e: Throwable) {
        logException(e)
    }
}

/**
 * Logs the exception under this object's tag.
 */
fun Any.logException(e: Throwable) {
    LogUtils.logException(this, e)
}
