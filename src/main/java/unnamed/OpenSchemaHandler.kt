/*
 * Answers a JS bridge request carrying URL schemas. If any schema parses to a Uri that some
 * UrlRouter handler can handle, all schemas are opened from the web app's activity, success is
 * reported through trigger with null, and the activity is finished when close is set. Otherwise
 * trigger reports 1901.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import com.vallenix.android.t.web.BaseWebApp
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.common.webview.bean.OpenSchemaBean

class OpenSchemaHandler(@JvmField val webApp: BaseWebApp) :
    JsBridgeCallback<JsBridgeBean> {

    override fun onResult(bean: JsBridgeBean?) {
        // A null bean returns without calling trigger, so the page gets no reply.
        val openSchemaBean = bean as OpenSchemaBean? ?: return
        val schemas = openSchemaBean.schemas
        // 只要有一个 schema 能被路由处理就打开
        val hasSupportedSchema = schemas.any {
            // Blank entries never count as supported. Trimming applies only to this check, while
            // openUrls at 211 gets the original list.
            val schema = if (it.isNullOrBlank()) null else it.trim()
            schema?.let {
                val uri: Uri? = Uri.parse(it)
                uri != null && UrlRouter.handlers.any { handler ->
                    handler?.canHandle(uri) == true
                }
            } ?: false
        }

        if (hasSupportedSchema) {
            UrlRouter.openUrls(webApp.context as? Activity, openSchemaBean.schemas.toList())
            openSchemaBean.trigger(webApp, null)
            if (openSchemaBean.close) {
                (webApp.context as? Activity)?.finish()
            }
        } else {
            openSchemaBean.trigger(webApp, 1901)
        }
    }
}
