/*
 * Singleton logger that turns a message and level into a remote report. init stores the Context;
 * log prefixes the message with a per-level emoji, filters by MIN_LOG_LEVEL and hands it to
 * Sender. error also forwards a URL and HTTP code. Failures inside logging are swallowed.
 */
package com.dorvonix.logger

import android.content.Context
import android.util.Log

class Logger private constructor() {
    var sender: Sender = Sender()

    /**
     * Guards every report: until init has stored a Context, it writes to Logcat and returns false,
     * so nothing is sent.
     */
    private fun checkContext(): Boolean {
        return if (context == null) {
            Log.e("Logger", "Call Logger.init() method before log something")
            false
        } else true
    }

    private fun getEmoji(logLevel: LogLevel) : String {
        return when (logLevel) {
            LogLevel.DEBUG -> "🚀"
            LogLevel.TRACE -> "👉"
            LogLevel.INFO -> "ℹ️"
            LogLevel.SUCCESS -> "✅"
            LogLevel.WARNING -> "⚠️"
            LogLevel.ERROR -> "❌"
        }
    }

    fun log(tag: String, msg: String, logLevel: LogLevel) {
        log(tag, msg, logLevel, null, null)
    }

    /**
     * Only the ERROR branch forwards url and httpErrorCode; other levels are sent without them.
     * Throwables are caught so that logging never raises.
     */
    private fun log(tag: String, msg: String, logLevel: LogLevel, url: String?, httpErrorCode: Int?) {
        try {

            if (!checkContext()) return

            context?.let {
                val msgTag = getEmoji(logLevel) + " " + msg

                // Only levels at or above the minimum level are reported
                if (MIN_LOG_LEVEL.checkLevel(logLevel)) {
                    if (logLevel == LogLevel.ERROR) sender.sendReport(it, logLevel.name, msgTag, url, httpErrorCode)
                    else sender.sendReport(it, logLevel.name, msgTag)
                }
            }

        } catch (t: Throwable) {
            // Do nothing
        }
    }

    fun error(tag: String, msg: String, url: String? = null, httpErrorCode: Int? = null) {
        log(tag, msg, LogLevel.ERROR, url, httpErrorCode)
    }

    companion object {
        const val OS_TYPE = "and"
        /**
         * Kept in the companion, so the Context given once to init is shared by the single
         * instance.
         */
        private var context: Context? = null
        val MIN_LOG_LEVEL: LogLevel = LogLevel.INFO
        val TOKEN: String = "LOG_API_TOKEN_PLACEHOLDER"

        @JvmStatic
        val instance: Logger by lazy { HOLDER.INSTANCE }

        @JvmStatic
        fun init(mContext: Context) {
            context = mContext
        }

    }

    private object HOLDER {
        val INSTANCE = Logger()
    }
}
