/*
 * Builds a normalized JSON layout from mapped LED coordinates whose indices may have gaps,
 * duplicates or nulls. convertToNormalizedLayout chains the steps. splineInterpolate fills gaps
 * inside each run of four points along a cubic curve, and linearInterpolate fills the gaps still
 * left between neighbours with straight lines. extrapolateBoundaryPoints pads the indices before
 * the first point and after the last one, up to expectedLedCount, with copies of those points, and
 * the result is stripped of nulls, converted and normalized. Discontinuities are LED index
 * boundaries: isAcrossDiscontinuity keeps each step from filling across one, and it sorts the
 * caller's array in place.
 */
package com.android.app.ui.ext

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.mapping.MappingCoordinateEntity
import com.android.app.ext.normalizeCoords
import com.android.app.ext.toJsonArray
import org.json.JSONArray

/**
 * Returns null when the receiver is null, since every step passes null through. With interpolation
 * on, the spline runs first, so linear interpolation only fills the gaps the spline left.
 */
fun List<MappingCoordinateEntity>?.convertToNormalizedLayout(
    flipY: Boolean = false,
    hide: Boolean = false,
    discontinuities: DoubleArray? = null,
    expectedLedCount: Int,
    interpolateMissingPoints: Boolean = true,
    extrapolate: Boolean = true,
): JSONArray? {
    val newCoordinates = if (interpolateMissingPoints) {
        // Spline, then linear interpolation to fill missing indices
        this.splineInterpolate(hide, discontinuities)
            ?.linearInterpolate(hide, discontinuities)
    } else {
        this
    }
    // Extrapolate missing points for incomplete lists
    val completeCoordinates = if (extrapolate) {
        // Used if extrapolation throws.
        val fallback = newCoordinates?.toMutableList()
        // On any exception the stack trace is printed and the interpolated list is used without
        // padding, so a layout is still returned.
        runCatching {
            newCoordinates.extrapolateBoundaryPoints(
                expectedLedCount,
                discontinuities
            )
        }.getOrElse {
            it.printStackTrace()
            fallback
        }
    } else {
        newCoordinates
    }

    // Nulls are dropped only here, after all index-based steps, so the earlier steps see null
    // entries and skip them.
    return completeCoordinates?.filterNotNull()?.toCoordinate()?.normalizeCoords(flipY)?.toJsonArray()
}

/**
 * Returns a new list sorted by idx in which indices below the first point and above the last, up
 * to expectedLedCount, are filled with copies of the boundary points. It returns the receiver
 * unchanged when it has fewer than two entries or already has expectedLedCount entries, or when
 * some discontinuity segment holds no point.
 */
fun List<MappingCoordinateEntity>?.extrapolateBoundaryPoints(
    expectedLedCount: Int,
    discontinuities: DoubleArray?
): List<MappingCoordinateEntity>? {
    val originalListSize = this?.size ?: 0
    if (originalListSize < 2) return this // Cannot extrapolate with less than 2 points
    // The size check counts nulls and duplicate indices, so a list can skip padding even while
    // some indices are missing.
    if (originalListSize >= expectedLedCount) return this // No need to extrapolate

    // Keeps the non-null entries sorted by idx, keeps the first entry of each idx and drops any at
    // or past expectedLedCount.
    val sortedList =
        this?.filterNotNull()?.sortedBy { it.idx }?.distinctBy { it.idx }?.filter {
            it.idx < expectedLedCount
        }
    // Calculate discontinuity ranges
    if (discontinuities != null && discontinuities.isNotEmpty()) {
        // Splits 0 until expectedLedCount into half-open segments at each discontinuity: with
        // [10.0, 20.0] and 30 LEDs the ranges are (0,10), (10,20) and (20,30). A value not above
        // the previous boundary adds no range.
        val discontinuityRanges = mutableListOf<Pair<Int, Int>>()
        var previous = 0
        discontinuities.forEach {
            val nextIndex = it
            if (nextIndex - previous > 0.0) {
                discontinuityRanges.add(Pair(previous, nextIndex.toInt()))
                previous = nextIndex.toInt()
            }
        }
        discontinuityRanges.add(Pair(previous, expectedLedCount))
        // Check for last existing
        // discontinuity
        if (discontinuityRanges.isNotEmpty() && sortedList != null) {
            // Items are ascending, so each item can only remove the first remaining range. If any
            // range remains, the list is returned unchanged.
            for (item in sortedList) {
                if (discontinuityRanges.isEmpty()) break
                val lastDiscontinuity = discontinuityRanges.first()
                val itemIndex: Int = item.idx.toInt()
                // With points at 2, 12 and 25, all three ranges above are removed. With points at
                // 2, 5 and 25, 5 misses (10,20) and 25 ends the scan here, so (10,20) remains.
                if (itemIndex > lastDiscontinuity.second) {
                    break
                }
                if (lastDiscontinuity.first <= itemIndex && itemIndex < lastDiscontinuity.second) {
                    discontinuityRanges.removeAt(0)
                }
            }
        }
        if (discontinuityRanges.isNotEmpty()) {
            // Can't very precisely extrapolate with discontinuities,
            // So we return with the original list
            return this
        }
    }

    if (sortedList == null) return this
    val extrapolatedList = mutableListOf<MappingCoordinateEntity>()
    extrapolatedList.addAll(sortedList)
    // i is the position in the list, ledIdx the LED index being filled
    var i = 0
    // Walks every LED index. i points at the known point that ledIdx is compared with, and
    // extrapolatedList holds the sorted points plus the inserted copies.
    for (ledIdx in 0 until expectedLedCount) {
        val startIdx = sortedList.first().idx.toInt()
        val endIdx = sortedList.last().idx.toInt()
        // Past the last known point, each later index in the same segment gets a copy of that
        // point: with the last point at 27 and 30 LEDs, copies take 28 and 29.
        if (i >= sortedList.size) {
            val lastIdx = sortedList.size - 1
            if (!isAcrossDiscontinuity(
                    sortedList[lastIdx].idx.toDouble(),
                    ledIdx.toDouble(),
                    discontinuities
                )
            ) {
                // Add value
                val toAdd = sortedList[lastIdx].copy(idx = ledIdx)
                extrapolatedList.add(toAdd)
            } else {
                // Indices past a discontinuity that follows the last point are left unfilled.
                i -= 1
            }
        } else {
            val currentIdx = sortedList[i].idx.toInt()
            if (ledIdx < currentIdx) {
                if (isAcrossDiscontinuity(
                        ledIdx.toDouble(),
                        currentIdx.toDouble(),
                        discontinuities
                    )
                ) {
                    // Indices before the first point of the list that lie across a discontinuity
                    // from it get no copy.
                    if (i == 0) {
                        i -= 1
                    } else {
                        // We're within a discontinuity, so we just reuse the previous known value
                        val previousItem = sortedList[i - 1]
                        val toAdd =
                            previousItem.copy(idx = ledIdx)
                        extrapolatedList.add(i, toAdd)
                    }
                } else {
                    val nextIdx =
                        sortedList[i].idx.toInt()

                    // Leading holes are filled only before the first point of the list or the
                    // first point of a discontinuity segment. Interior gaps are left to the
                    // interpolation steps.
                    if (i == 0 || isAcrossDiscontinuity(
                            sortedList[i - 1].idx.toDouble(),
                            nextIdx.toDouble(),
                            discontinuities
                        )
                    ) {
                        // Fills every index from ledIdx up to the point in one pass: a first point
                        // at 3 with ledIdx 0 gives copies at 0, 1 and 2, inserted at positions i,
                        // i+1 and i+2 so they come before it.
                        var numHolesBeforeToFill = nextIdx - ledIdx
                        while (numHolesBeforeToFill > 0) {
                            val hole = nextIdx - ledIdx - numHolesBeforeToFill
                            val toAdd =
                                sortedList[i].copy(idx = ledIdx + hole) // Use sortedList for adding
                            extrapolatedList.add(i + hole, toAdd) // Modify extrapolatedList in place
                            numHolesBeforeToFill -= 1
                        }
                    } else {
                        i -= 1
                    }
                }
            }
        }
        // Every i -= 1 above cancels this step, which keeps i on the same point for the next
        // ledIdx. Otherwise i moves on once ledIdx has reached the point's index.
        i += 1
    }
    return extrapolatedList
}

/**
 * Checks whether two indices lie in different segments separated by the given discontinuities.
 * Sorts [discontinuities] in place.
 */
fun isAcrossDiscontinuity(index0: Double?, index1: Double?, discontinuities: DoubleArray?): Boolean {
    if (index0 == null || index1 == null || discontinuities == null) {
        return false
    }
    // Sorting matters because firstOrNull returns the nearest boundary above an index only when
    // the array is ascending.
    discontinuities.sort()
    // Compares the first discontinuity above each index. With [10, 20], 5 and 15 give 10 and 20,
    // so true; 12 and 18 both give 20, so false. An index of 20 or more takes null, so two such
    // indices share the last segment.
    return discontinuities.firstOrNull { it > index0 } != discontinuities.firstOrNull { it > index1 }
}

/**
 * Returns a new list in which each gap between consecutive non-null points of rising idx is filled
 * with points on the straight line between them. Pairs across a discontinuity, out of order or
 * adjacent are left as they are. With hide set, the filled points get z = -1.0.
 */
fun List<MappingCoordinateEntity>?.linearInterpolate(hide: Boolean = false, discontinuities: DoubleArray? = null): List<MappingCoordinateEntity>? {
    return if (this.isNullOrEmpty() || this.size < 2) {
        this
    } else {
        val newCoordinates = this.toMutableList()
        var inserted = 0
        for (i in 1 until this.size) {
            val start: MappingCoordinateEntity = this[i - 1] ?: continue
            val stop: MappingCoordinateEntity = this[i] ?: continue
            val startIdx = start.idx
            val stopIdx = stop.idx

            if (isAcrossDiscontinuity(
                    startIdx.toDouble(),
                    stopIdx.toDouble(),
                    discontinuities
                )
            ) {
                continue
            }
            if (stopIdx <= startIdx) {
                continue
            }
            val numHolesInBetween: Int = stopIdx - startIdx
            if (numHolesInBetween <= 1) {
                continue
            }
            // With idx 2 at (0, 0) and idx 5 at (3, 6), the fractions 1/3 and 2/3 give idx 3 at
            // (1, 2) and idx 4 at (2, 4).
            for (step in 1 until numHolesInBetween) {
                val currentFrac: Double = step / numHolesInBetween.toDouble()
                val tmpX: Double =
                    start.x * (1.0 - currentFrac) + stop.x * currentFrac
                val tmpY: Double =
                    start.y * (1.0 - currentFrac) + stop.y * currentFrac
                val tmpZ =
                    if (hide) -1.0 else start.z * (1.0 - currentFrac) + stop.z * currentFrac
                // inserted counts the points added for earlier pairs, so i - 1 + step + inserted
                // lands right after start in the growing list.
                newCoordinates.add(i - 1 + step + inserted, MappingCoordinateEntity(startIdx + step, 0, tmpX, tmpY, tmpZ))

            }
            inserted += numHolesInBetween - 1
        }
        newCoordinates
    }
}

/**
 * Returns a new list in which, for each window of four consecutive entries, the gap between the
 * second and third is filled along a cubic curve shaped by the first and fourth. Gaps between the
 * first two and the last two entries of the list are left to linearInterpolate. Windows with a
 * null, with a discontinuity between the middle pair, out of order or with no gap are skipped.
 */
fun List<MappingCoordinateEntity>?.splineInterpolate(hide: Boolean = false, discontinuities: DoubleArray? = null): List<MappingCoordinateEntity>? {
    return if (this.isNullOrEmpty() || this.size < 4) {
        this
    } else {
        val newCoordinates = this.toMutableList()
        var inserted = 0
        for (i in 3 until this.size) {
            val prevPrev = this[i - 3] ?: continue
            val start = this[i - 2] ?: continue
            val prev = this[i - 1] ?: continue
            val stop = this[i] ?: continue
            val startIdx = start.idx
            // Despite its name, prev is the third point of the window and ends the filled gap.
            // stop is the fourth point and only shapes the curve.
            val stopIdx = prev.idx

            if (isAcrossDiscontinuity(
                    startIdx.toDouble(),
                    stopIdx.toDouble(),
                    discontinuities
                )
            ) continue
            if (stopIdx <= startIdx) continue

            val numHolesInBetween = stopIdx - startIdx
            if (numHolesInBetween <= 1) continue

            // f(t) = 0.5((2 * p1) + (-p0 + p2) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t2 + (-p0 + 3 * p1 - 3 * p2 + p3) * t3)
            val (_, _, xPrevPrev, yPrevPrev, zPrevPrev) = prevPrev
            val (_, _, xStart, yStart, zStart) = start
            val (_, _, xStop, yStop, zStop) = prev
            val (_, _, xPrev, yPrev, zPrev) = stop

            // The curve passes through start at t = 0 and through prev at t = 1, where the terms
            // sum to 2 * p2, so steps strictly between give interior points. With start at idx 4
            // and prev at idx 6, t = 0.5 fills idx 5.
            for (step in 1 until numHolesInBetween) {
                val t: Double = step / numHolesInBetween.toDouble()
                val t2 = t * t
                val t3 = t2 * t

                val tmpX = 0.5 * ((2 * xStart) + (-xPrevPrev + xStop) * t + (2 * xPrevPrev - 5 * xStart + 4 * xStop - xPrev) * t2 + (-xPrevPrev + 3 * xStart - 3 * xStop + xPrev) * t3)
                val tmpY = 0.5 * ((2 * yStart) + (-yPrevPrev + yStop) * t + (2 * yPrevPrev - 5 * yStart + 4 * yStop - yPrev) * t2 + (-yPrevPrev + 3 * yStart - 3 * yStop + yPrev) * t3)
                val tmpZ = if (hide) -1.0 else 0.5 * ((2 * zStart) + (-zPrevPrev + zStop) * t + (2 * zPrevPrev - 5 * zStart + 4 * zStop - zPrev) * t2 + (-zPrevPrev + 3 * zStart - 3 * zStop + zPrev) * t3)

                // Each point is inserted right after start, offset by the points added for earlier
                // windows.
                newCoordinates.add(i - 2 + step + inserted, MappingCoordinateEntity(startIdx + step, 0, tmpX, tmpY, tmpZ))
            }
            inserted += numHolesInBetween - 1
        }

        newCoordinates
    }
}

/**
 * Copies each entry field by field and moves idx to the last constructor argument.
 */
fun List<MappingCoordinateEntity>.toCoordinate(): List<CoordinateEntity> {
    val arrayList = ArrayList<CoordinateEntity>()
    for (db in this) {
        arrayList.add(CoordinateEntity(db.x, db.y, db.z, db.idx))
    }
    return arrayList
}
