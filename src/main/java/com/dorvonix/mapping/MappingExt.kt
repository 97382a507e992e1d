/*
 * Converts square port range lists into LED configs, one per list, with each range becoming an LED
 * string of the same start and length.
 */
package com.dorvonix.mapping

import com.android.app.entity.LedConfigEntity
import com.android.app.entity.LedStringEntity

fun SquarePortRange.fromSquarePortRange() = LedStringEntity(start, length)

private fun SquarePortRangeList.fromSquarePortRangeList(): LedConfigEntity {
    val totalLedCount = ranges.map { it.length }.sum()

    // A zero total, including an empty list, yields one default string, while lengths [10, 5]
    // yield two strings.
    return if (totalLedCount == 0) {
        val defaultConfig = listOf(SquarePortRange(64, 0).fromSquarePortRange())
        LedConfigEntity(strings = defaultConfig)
    } else {
        LedConfigEntity(
            strings = ranges.map { it.fromSquarePortRange() }
        )
    }
}

fun Array<SquarePortRangeList>.fromSquareRanges(): List<LedConfigEntity> {
    return this.map { it.fromSquarePortRangeList() }
}
