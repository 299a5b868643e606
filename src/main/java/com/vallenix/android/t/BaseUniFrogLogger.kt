/*
 * Wraps FrogLogger so that click, event and time logs become slash-joined URLs, and blank input is
 * dropped without logging. Each logX call joins its values with '/', adds its kind prefix, and
 * passes the result through the private log(prefix, postfix) to log(url), which returns this when
 * the URL is blank. logTimeStart and logTimeFinish share timestampMap: a start stores the time
 * under a key, and a finish with the same values logs the elapsed milliseconds as the duration
 * extra and removes the key.
 */
package com.vallenix.android.t

import android.text.TextUtils
import com.zensazo.android.common.frog.logger.impl.FrogLogger
import java.util.HashMap
import unnamed.FrogItemLogger as FrogConnector
import unnamed.LogUtils
import unnamed.Accounts

class BaseUniFrogLogger(
    frogConnector: FrogConnector,
    prefix: Map<String, Any>?
) : FrogLogger(frogConnector, prefix), IFrogLogger {

    private val delimiter = "/"
    private var clickPrefix = "/click"
    private var eventPrefix = "/event"
    private var timePrefix = "/time"
    private val timestampMap = HashMap<String, Long>()

    /**
     * Every logger starts with the current user id; the other two keys are set to null.
     */
    init {
        extra("userId", Accounts.getInstance().getUserId())
            .extra("solarUserId", null)
            .extra("trial", null)
    }

    /**
     * Casts the base result so calls can be chained through IFrogLogger.
     */
    override fun extra(key: String?, value: Any?): IFrogLogger {
        val logger = super.extra(key, value)
        return logger as IFrogLogger
    }

    // 任一参数为空白时视为无效输入
    private fun isInputValid(vararg ss: String): Boolean {
        for (s in ss) {
            if (s.isBlank()) {
                return false
            }
        }
        return true
    }

    override fun log(url: String): IFrogLogger {
        if (isInputValid(url)) {
            LogUtils.log("frog-log")
            val logger = super.log(url)
            return logger as IFrogLogger
        }
        return this
    }

    override fun logClick(vararg values: String): IFrogLogger {
        return if (isInputValid(*values)) {
            // Example: logClick("home", "btn") joins to "home/btn" and logs "/click/home/btn".
            // With no values the join is empty, so nothing is logged.
            log(clickPrefix, TextUtils.join(delimiter, values))
        } else {
            this
        }
    }

    override fun logEvent(vararg values: String): IFrogLogger {
        return if (isInputValid(*values)) {
            log(eventPrefix, TextUtils.join(delimiter, values))
        } else {
            this
        }
    }

    override fun logTime(vararg values: String): IFrogLogger {
        return if (isInputValid(*values)) {
            log(timePrefix, TextUtils.join(delimiter, values))
        } else {
            this
        }
    }

    override fun logTimeFinish(vararg values: String): IFrogLogger {
        if (!isInputValid(*values)) {
            return this
        } else {
            var key = TextUtils.join(delimiter, values)
            // key starts with '/'
            if (!key.startsWith("/")) {
                key = "/$key"
            }
            try {
                // A finish without a matching start logs nothing; e.g. values ("a", "b") started
                // at 1000 ms and finished at 1250 ms log duration 250 under "/a/b".
                if (timestampMap.containsKey(key) && timestampMap[key] != null) {
                    val timestamp = System.currentTimeMillis() - timestampMap[key]!!
                    timestampMap.remove(key)
                    extra("duration", timestamp)
                    log(key)
                }
            } catch (ignore: Throwable) {
            }
            return this
        }
    }

    override fun logTimeStart(vararg values: String): IFrogLogger {
        if (!isInputValid(*values)) {
            return this
        } else {
            // key starts with '/'
            var key = TextUtils.join(delimiter, values)
            if (!key.startsWith("/")) {
                key = "/$key"
            }
            // A second start with the same values overwrites the earlier time.
            timestampMap[key] = System.currentTimeMillis()
            return this
        }
    }

    private fun log(prefix: String, postfix: String): IFrogLogger {
        return if (isInputValid(prefix, postfix)) {
            log(String.format("%s/%s", prefix, postfix))
        } else {
            this
        }
    }
}
