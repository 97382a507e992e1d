/*
 * Report sink taking level, optional tag, message and optional throwable.
 */
package com.dorvonix.manager

import com.dorvonix.logger.LogLevel

interface SenderManager {

    fun sendReport(logLevel: LogLevel, tag: String?, message: String, t: Throwable? = null)
}
