/*
 * Forwards each Timber log call to a FileLogger, turning the Android priority into a one-letter
 * code.
 */
package com.dorvonix.utility.timber

import android.util.Log
import com.dorvonix.utility.FileLogger
import timber.log.Timber

class FileLoggerTree(private val fileLogger: FileLogger): Timber.Tree() {
    override fun log(
        priority: Int, tag: String?, message: String, t: Throwable?
    ) {
        // Priorities outside the five listed levels, such as Log.ASSERT, get an empty code and are
        // still written.
        val priorityString = when (priority) {
            Log.ERROR -> "E"
            Log.WARN -> "W"
            Log.INFO -> "I"
            Log.DEBUG -> "D"
            Log.VERBOSE -> "V"
            else -> ""
        }

        fileLogger.write(priorityString, tag, message, t)
    }
}
