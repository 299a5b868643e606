/*
 * Copies text from a JS bridge call to the system clipboard and reports the outcome back to the
 * web app through the bean's trigger.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.vallenix.android.t.UniApplication
import com.vallenix.android.t.web.BaseWebApp
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.common.webview.bean.CopyToClipboardBean

class ClipboardBridge(private val app: BaseWebApp) : JsBridgeCallback<JsBridgeBean?> {

    override fun onResult(bean: JsBridgeBean?) {
        // A null bean skips everything, so nothing is triggered back.
        val text = bean as CopyToClipboardBean?
        if (text != null) {
            try {
                val cm = UniApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(null, text.text)
                cm.setPrimaryClip(clipData)
                // A null code signals success; the catch path reports 2800 for any Throwable
                // raised while copying.
                text.trigger(app, null)
            } catch (t: Throwable) {
                text.trigger(app, 2800)
            }
        }
    }
}
