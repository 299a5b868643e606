/*
 * Relays a file share to QQ: the first onResume reads the builder enum, optional text, content URI
 * and request code from the launching intent and starts QQ for a result. When QQ returns,
 * onActivityResult reports success through QQFileShareCallbackManager, and the onResume that
 * follows finishes the activity.
 */
package com.vallenix.android.solar.share.qq

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

internal class QQFileShareRouterActivity: FragmentActivity() {

    private var hasDestroyed: Boolean = false
    private var isFirstResume: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the activity was recreated after it had already launched QQ, so
        // onResume finishes instead of sharing a second time.
        if (savedInstanceState != null) {
            hasDestroyed = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasDestroyed || !isFirstResume) {
            finish()
            return
        } else {
            isFirstResume = false
        }
        val builder =
                intent.getSerializableExtra("intent_builder") as QQShareUtil.Companion.ShareFileIntentBuilder
        val shareText = intent.getStringExtra("share_text")
        val shareUri = intent.getParcelableExtra<Uri>("share_uri")!!
        val requestCode = intent.getIntExtra("request_code", 0)
        startActivityForResult(builder.buildIntent(shareText, shareUri), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The key is the request code as text, e.g. 2 becomes "2", which is the same string
        // shareFileWithQQ returns to its caller.
        val requestKey = requestCode.toString()
        QQFileShareCallbackManager.INSTANCE.getCallback(requestKey)?.onSuccess()
    }
}
