package com.dorvonix.mapping.incremental

import java.time.LocalDate
import java.time.MonthDay
import java.time.Year
import java.time.YearMonth

/**
 * Requires the same year and month, so the last day of a month never counts as the day before the
 * first of the next.
 */
private fun LocalDate.isDayAfter(other: LocalDate): Boolean =
    this.isSameMonth(other) && (MonthDay.from(this.plusDays(1)) == MonthDay.from(other))

fun LocalDate.isDayBefore(other: LocalDate): Boolean {
    return other.isDayAfter(this)
}

fun LocalDate.isSameDay(other: LocalDate): Boolean {
    return this.isSameMonth(other) && (MonthDay.from(this) == MonthDay.from(other))
}

fun LocalDate.isSameMonth(other: LocalDate): Boolean =
    this.isSameYear(other) && (YearMonth.from(this) == YearMonth.from(other))

fun LocalDate.isSameYear(other: LocalDate): Boolean = Year.from(this) == Year.from(other)
