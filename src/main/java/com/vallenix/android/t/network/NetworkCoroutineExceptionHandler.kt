/*
 * Turns coroutine failures from network calls into a toast for the user and a failure callback
 * tagged with a reason. handleException sorts the throwable by type. Retrofit HTTP errors,
 * HttpStatusException and DataIllegalException count as SERVER_ERROR, and anything else counts as
 * NET_ERROR. Toasts are posted to the main dispatcher. The callback goes through dispatchFailure,
 * which checks the optional Navigable's finishing state. In every branch the toast launch starts
 * before the failure is dispatched.
 */
package com.vallenix.android.t.network

import com.vallenix.android.common.exception.HttpStatusException
import com.vallenix.android.t.UniApplication
import com.vallenix.android.t.exception.DataIllegalException
import com.vallenix.android.teacher.R
import java.nio.charset.Charset
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException
import unnamed.CommonUtils4
import unnamed.Navigable
import unnamed.RequestUtil

class NetworkCoroutineExceptionHandler(
    private val lifecycleOwner: Navigable?,
    private val failureCallback: (ctx: CoroutineContext, ex: Throwable, reason: FailedReason) -> Unit = { _, _, _ -> }
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Always true here, so showToast never suppresses a message.
    private val toastEnabled = true

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (exception) {
            is HttpException -> run {
                // 519 means the server is under maintenance; the body may carry a message to show
                if (exception.code() == 519) {
                    // Default text, kept unless the body yields a usable message; a body of
                    // {"message":"Back soon"} replaces it, while a missing or blank message leaves
                    // it.
                    var message = resolveString(R.string.server_maintain)
                    try {
                        // request(Long.MAX_VALUE) buffers the whole body, and reading from a clone
                        // of the buffer leaves the source's bytes unconsumed for any other reader;
                        // any failure in reading or parsing is swallowed below and the default
                        // text stays.
                        val bodyStr = exception.response()?.errorBody()?.source()?.apply {
                            request(Long.MAX_VALUE)
                        }?.buffer()?.clone()?.readString(Charset.forName("UTF-8"))
                        val jsonMessage = JSONObject(bodyStr).optString("message")
                        // optString gives an empty string for a missing key, so the blank check
                        // covers that case too.
                        if (!(jsonMessage == null || jsonMessage.isBlank())) {
                            message = jsonMessage!!
                        }
                    } catch (ex: Throwable) {

                    }
                    showToast(message)
                } else {
                    // Any other HTTP status, such as 500, gets the generic server-error text
                    // without its body being read.
                    showResourceToast(R.string.server_error)
                }
                dispatchFailure(
                    FailedReason.SERVER_ERROR,
                    exception,
                    context
                )
            }
            is HttpStatusException -> run {
                // Same 519 handling as the Retrofit branch, but the response text comes from
                // RequestUtil.
                if (exception.statusCode == 519) {
                    var message: String? = null
                    val responseStr =
                        RequestUtil.readString(exception.response)

                    try {
                        // getString throws when the key is absent; the catch leaves message null,
                        // so the fallback below applies.
                        message = JSONObject(responseStr).getString("message")
                    } catch (t: Throwable) {
                    }

                    showToast(
                        message.let { if (it == null || it.isBlank()) resolveString(R.string.server_maintain) else it }
                    )
                } else {
                    showResourceToast(R.string.server_error)
                }

                dispatchFailure(
                    FailedReason.SERVER_ERROR,
                    exception,
                    context
                )
            }
            is DataIllegalException -> run {
                showResourceToast(R.string.server_error)
                dispatchFailure(FailedReason.SERVER_ERROR, exception, context)
            }
            else -> run {
                // Every throwable not matched above, whatever its actual cause, is reported as a
                // connectivity problem.
                showResourceToast(R.string.tip_no_net)
                dispatchFailure(FailedReason.NET_ERROR, exception, context)
            }
        }
    }


    // Without an owner, the callback runs synchronously on the thread that called handleException,
    // so callers cannot assume the main thread.
    private fun dispatchFailure(
        reason: FailedReason,
        e: Throwable,
        context: CoroutineContext
    ) {
        if (lifecycleOwner != null) {
            // Deliver on the main dispatcher and skip the callback once the owner is finishing
            GlobalScope.launch(Dispatchers.Main) {
                if (!lifecycleOwner.isFinishing) {
                    failureCallback.invoke(context, e, reason)
                }
            }
        } else {
            failureCallback.invoke(context, e, reason)
        }
    }

    private fun showToast(message: String) {
        if (toastEnabled) {
            // GlobalScope ties the toast to no caller scope, so it still shows after the failing
            // coroutine's scope has been cancelled.
            GlobalScope.launch(Dispatchers.Main) {
                CommonUtils4.showToastText(message)
            }
        }
    }

    // Reads from the application instance, so no Activity context is needed.
    private fun resolveString(resId: Int): String = UniApplication.getInstance().getString(resId)

    private fun showResourceToast(resId: Int) {
        showToast(resolveString(resId))
    }
}
