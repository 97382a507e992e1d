/*
 * Parses date strings into ZonedDateTime, with an optional pattern, and compares two such strings;
 * parse failures are logged and become null.
 */
package com.dorvonix.ext

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import timber.log.Timber

fun String?.isAfter(date: String?, format: String? = null) =
    if (this.isNullOrBlank() || date.isNullOrBlank()) {
        null
    } else {
        // Returns null when either string is blank or fails to parse, otherwise whether this is
        // strictly later.
        parseDate(format)?.let { time -> date.parseDate(format)?.let { other -> time.isAfter(other) } }
    }

fun String.parseDate(format: String? = null): ZonedDateTime? {
    return try {
        val ans = if (format.isNullOrBlank()) {
            ZonedDateTime.parse(this)
        } else {
            ZonedDateTime.parse(this, DateTimeFormatter.ofPattern(format))
        }
        Timber.tag("DateExt").v("string:$this to date:$ans")
        ans
    } catch (e: Throwable) {
        Timber.tag("DateExt").e(e, "Error parsing date: $this with format: $format")
        null
    }
}
