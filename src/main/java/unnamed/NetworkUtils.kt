/*
 * Bundles four groups of helpers: query-string encoding, a cached User-Agent built from device
 * data, a Glide encoder that writes a ByteBuffer to a file, and wrappers that start coroutines.
 * The coroutine start helpers each create an unintercepted coroutine, wrap it with
 * interceptedContinuation, then resume it with Unit to run the block. If starting throws,
 * resumeWithException first fails the completion, then rethrows. The only shared state is the two
 * mutable fields, and userAgent is filled lazily by getUserAgent.
 */
package unnamed

import android.os.Build
import android.util.Log
import com.bumptech.glide.load.Options
import com.vallenix.android.t.UniApplication
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object NetworkUtils : FileEncoder<ByteBuffer> {

    /**
     * Cache for getUserAgent. Null or any value failing isPrintableAscii makes the next call
     * rebuild it.
     */
    @JvmField
    var userAgent: String? = null

    @JvmField
    var htmlLoading = false

    /**
     * 将参数map编码，用于拼接url后面或者post body
     */
    @JvmStatic
    fun encodeParameters(params: Map<String, String>): String {
        val sb = StringBuilder()
        for ((key, value) in params) {
            try {
                // URLEncoder encodes a space as '+', so {"a" to "1 2", "b" to "x"} becomes
                // "a=1+2&b=x".
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                sb.append(URLEncoder.encode(value, "UTF-8"))
                sb.append('&')
            } catch (e: UnsupportedEncodingException) {
                Log.e("UrlConnectionUtil", "encodeParameters error", e)
                // One failed pair discards all pairs already encoded and returns "".
                return ""
            }

        }
        // Removes the trailing '&' left by the loop. An empty map skips this and returns "".
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    @JvmStatic
    fun isPrintableAscii(str: String?): Boolean {
        if (str == null) {
            return false
        }
        str.forEach {
            // Rejects control characters 0x00–0x1F, DEL 0x7F and every non-ASCII character. An
            // empty string passes.
            if (it.code <= 0x1F || it.code >= 0x7F) {
                return false
            }
        }
        return true
    }

    /**
     * 生成并缓存 User-Agent，失败时返回固定值
     */
    @JvmStatic
    fun getUserAgent(): String? {
        return try {
            // Rebuilds only when the cache is null or unprintable. Later calls reuse the stored
            // value.
            if (!isPrintableAscii(userAgent)) {
                val UA =
                    "%s/%s (%s; Android %s; Scale/%.2f)"
                val app = UniApplication.getInstance()
                val density = app.resources.displayMetrics.density
                val model =
                    Build.BRAND + Build.MODEL
                // A brand or model with non-ASCII characters is dropped, so the whole string can
                // still pass the check below.
                val safeModel =
                    if (isPrintableAscii(model)) model else ""
                userAgent = String.format(
                    UA,
                    "DemoTutorApp",
                    "3.4.0",
                    safeModel,
                    Build.VERSION.RELEASE,
                    density
                )
            }
            // If the built string is still unprintable, for example because of the Android
            // release, the fixed fallback is cached so later calls stop rebuilding.
            if (isPrintableAscii(userAgent)) {
                userAgent
            } else {
                userAgent = "gandalf-android"
                "gandalf-android"
            }
        } catch (e: Throwable) {
            "gandalf-android"
        }
    }

    /**
     * Glide ByteBufferUtil writes the buffer to the file. An IOException is reported as false, not
     * thrown.
     */
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        return try {
            com.bumptech.glide.util.ByteBufferUtil.toFile(data, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG)
            false
        }
    }

    /**
     * Creates a coroutine for [block] that is not yet intercepted.
     */
    @JvmStatic
    fun <T> createUninterceptedCoroutine(
        block: suspend () -> T,
        completion: Continuation<T>
    ): Continuation<Unit> =
        block.createCoroutineUnintercepted(completion)

    /**
     * Creates a coroutine for [block] with the given [receiver] that is not yet intercepted.
     */
    @JvmStatic
    fun <R, T> createUninterceptedReceiverCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ): Continuation<Unit> =
        block.createCoroutineUnintercepted(receiver, completion)

    /**
     * The block only starts running when the intercepted continuation is resumed with Unit, which
     * happens on its dispatcher.
     */
    @JvmStatic
    fun <T> startCoroutineCancellable(
        block: suspend () -> T,
        completion: Continuation<T>
    ) {
        try {
            @OptIn(InternalCoroutinesApi::class)
            interceptedContinuation(createUninterceptedCoroutine(block, completion))
                .resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            // An exception thrown while starting goes to the completion and is also rethrown to
            // this caller.
            resumeWithException(completion, e)
        }
    }

    /**
     * Same flow as startCoroutineCancellable, but with a receiver for the block, and
     * onCancellation passed through to resumeCancellableWith.
     */
    @JvmStatic
    fun <R, T> startReceiverCoroutineCancellable(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)?
    ) {
        try {
            @OptIn(InternalCoroutinesApi::class)
            interceptedContinuation(createUninterceptedReceiverCoroutine(block, receiver, completion))
                .resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }

    @JvmStatic
    fun failure(
        exception: Throwable
    ): Result<Nothing> = Result.failure(exception)

    // Fails the completion with the exception, then rethrows it
    @JvmStatic
    fun resumeWithException(
        completion: Continuation<*>,
        exception: Throwable
    ) {
        // The completion is resumed before the throw, so both the completion and the caller
        // observe the same exception.
        completion.resumeWith(failure(exception))
        throw exception
    }

    @JvmStatic
    fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> =
        continuation.intercepted()

    @JvmStatic
    fun throwOnFailure(result: Result<*>) {
        // A success result returns normally. A failure rethrows its stored exception unchanged.
        result.exceptionOrNull()?.let { throw it }
    }

}
