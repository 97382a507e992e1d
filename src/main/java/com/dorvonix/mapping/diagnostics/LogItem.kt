/*
 * A log entry printed as one line: local time to the millisecond, the tag in brackets, then the
 * content, e.g. "14:03:07.250 [Map] started".
 */
package com.dorvonix.mapping.diagnostics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class LogItem(
    val timestamp: Date,
    val tag: String,
    val content: String
) {
    fun printable(): String {
        val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
        return "${dateFormat.format(timestamp)} [$tag] $content"
    }
}
