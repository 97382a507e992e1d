/*
 * Converts mapping-library port ranges into LED configs: each range becomes a LedStringEntity,
 * each range list a LedConfigEntity, and an array of lists a list of configs.
 */
package com.android.app.ui.ext

import com.android.app.entity.LedConfigEntity
import com.android.app.entity.LedStringEntity
import com.dorvonix.mapping.SquarePortRange
import com.dorvonix.mapping.SquarePortRangeList

fun SquarePortRange.fromSquarePortRange() =
    LedStringEntity(start, length)

private fun SquarePortRangeList.fromSquarePortRangeList(): LedConfigEntity {
    val ledCount = ranges.fold(0) { acc, sp -> acc + sp.length }

    // A list whose lengths sum to zero, including an empty list, yields one zero-length string
    // starting at 64.
    if (ledCount == 0) {
        return LedConfigEntity(strings = listOf(SquarePortRange(start = 64, length = 0).fromSquarePortRange()))
    }

    return LedConfigEntity(strings = ranges.map { it.fromSquarePortRange() })
}

fun Array<SquarePortRangeList>.fromSquareRanges() =
    map { it.fromSquarePortRangeList() }
