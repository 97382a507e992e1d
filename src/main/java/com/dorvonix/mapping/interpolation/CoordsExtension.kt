package com.dorvonix.mapping.interpolation

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.mapping.MappingCoordinateEntity
import com.android.app.ext.normalizeCoords
import com.dorvonix.mapping.reconstruction.ReconstructionResult

/**
 * -Double.MAX_VALUE is the lowest finite double, whereas Double.MIN_VALUE is the smallest positive
 * one.
 */
private const val COORD_MIN_VALUE = -Double.MAX_VALUE
private const val COORD_MAX_VALUE = Double.MAX_VALUE
/**
 *  Calculates the aspect ratios (x:y and x:z) from a list
 *  of mapping coordinates. A ratio is 0.0 if it cannot
 *  be deduced.
 */
fun List<MappingCoordinateEntity>.calculateAspect(): Pair<Double, Double> {
    // Minima start at the largest value so the first point always replaces them. On an empty list
    // the bounds keep these sentinels and both ratios fall back to 0.0.
    var minX = Double.MAX_VALUE
    var maxX = COORD_MIN_VALUE
    var minY = Double.MAX_VALUE
    var maxY = COORD_MIN_VALUE
    var minZ = Double.MAX_VALUE
    var maxZ = COORD_MIN_VALUE
    forEach {
        val (_,_, x, y, z)  = it
        if(x < minX)
            minX = x
        if(x > maxX)
            maxX = x
        if(y < minY)
            minY = y
        if(y > maxY)
            maxY = y
        if(z < minZ)
            minZ = z
        if(z > maxZ)
            maxZ = z
    }

    val dx = maxX - minX
    val dy = maxY - minY
    val dz = maxZ - minZ

    // A flat layout with dy of 0.0 also yields 0.0. Points spanning x 0..4 and y 0..2 give 2.0.
    val xToY = if(
        maxX != COORD_MIN_VALUE
        && minX != COORD_MAX_VALUE
        && maxY != COORD_MIN_VALUE
        && minY != COORD_MAX_VALUE
        && dy != 0.0
        ) {
        (dx / dy)
    } else
        0.0

    val xToZ = if(
        maxX != COORD_MIN_VALUE
        && minX != COORD_MAX_VALUE
        && maxZ != COORD_MIN_VALUE
        && minZ != COORD_MAX_VALUE
        && dz != 0.0
        ) {
        (dx / dz)
    } else
        0.0

    return Pair(xToY, xToZ)
}

/**
 *  Converts reconstructed points to mapping coordinates,
 *  mapping (x, y, z) to (x, z, -y)
 */
fun List<ReconstructionResult.Point>.convertLayoutFromEuclideanSpace(): List<MappingCoordinateEntity> {
    val result: MutableList<MappingCoordinateEntity> = ArrayList(this.size)
    for (point in this) {
        // Maps (1, 2, 3) to (1, 3, -2).
        result.add(MappingCoordinateEntity(point.idx, point.type, point.x, point.z, -point.y))
    }
    return result
}

/**
 *  Calculates normalized layout from mapping coordinates,
 *  optionally interpolating missing points or extrapolating
 *  boundary points first.
 */
fun List<MappingCoordinateEntity>.convertToNormalizedLayout(
    flipY: Boolean = false,
    hide: Boolean = false,
    discontinuities: DoubleArray? = null,
    expectedLedCount: Int,
    interpolateMissingPoints: Boolean = true,
    extrapolate: Boolean = true,
): List<CoordinateEntity> {
    // The spline pass runs first, and the linear pass then fills the gaps it leaves near the list
    // ends.
    val interpolated = if (interpolateMissingPoints) {
        splineInterpolate(hide, discontinuities).linearInterpolate(
            hide,
            discontinuities
        )
    } else {
        this
    }
    val points = (if (extrapolate) extrapolateBoundaryPoints(expectedLedCount, discontinuities).filterNotNull() else interpolated.filterNotNull()).toCoordinate()
    // A null result from normalizeCoords becomes an empty list.
    return points.normalizeCoords(flipY) ?: emptyList()
}


/**
 *  Whether the two indices lie in different segments of the
 *  discontinuities. Sorts [discontinuities] in place.
 */
fun isAcrossDiscontinuity(index0: Double?, index1: Double?, discontinuities: DoubleArray?): Boolean {
    if (index0 != null && index1 != null && discontinuities != null) {
        // Sorts the caller's array in place. first then finds, for each index, the smallest
        // discontinuity above it, which marks its segment. With [10, 20], indices 5 and 12 give 10
        // and 20, so they lie across. An index with no entry above it takes null, so two such
        // indices share the last segment.
        discontinuities.sort()
        val d = discontinuities.firstOrNull { it > index0 }
        val d2 = discontinuities.firstOrNull { it > index1 }
        return d != d2
    }

    return false
}

/**
 *  Extrapolates missing boundary points up to [expectedLedCount] by reusing
 *  neighbouring points. Returns the list unchanged if a segment between
 *  discontinuities has no points.
 */
fun List<MappingCoordinateEntity>.extrapolateBoundaryPoints(
    expectedLedCount: Int,
    discontinuities: DoubleArray?
) : List<MappingCoordinateEntity> {
    // Runs only with at least two points and fewer than expected. Otherwise the receiver is
    // returned as is.
    if (size in 2..<expectedLedCount) {
        val sanitizedPixels = filterNotNull()
        // Keeps the first entry of each idx and drops indices at or past expectedLedCount.
        val sortedPixels = sanitizedPixels.sortedBy { it.idx }.distinctBy { it.idx }.filter { it.idx < expectedLedCount }
        if (discontinuities != null && discontinuities.isNotEmpty()) {
            // Each discontinuity closes a segment [start, d). Zero-length segments are skipped,
            // and the last segment runs to expectedLedCount. With [0, 10, 20] and 30 LEDs this
            // gives [0,10), [10,20) and [20,30).
            val segments = mutableListOf<Pair<Int, Int>>()
            var segmentStart = 0
            discontinuities.forEach {
                val segmentLength = it - segmentStart
                if (segmentLength > 0) {
                    segments.add(Pair(segmentStart, it.toInt()))
                    segmentStart = it.toInt()
                }
            }
            segments.add(Pair(segmentStart, expectedLedCount))
            if (segments.isNotEmpty()) {
                var i = 0
                while (i < sortedPixels.size) {
                    if (segments.isEmpty()) {
                        break
                    }
                    val first = segments.first()
                    if (sortedPixels[i].idx > first.second) {
                        break
                    }
                    if (first.first <= sortedPixels[i].idx && sortedPixels[i].idx < first.second) {
                        segments.removeAt(0)
                    }
                    i++
                }
            }

            // Any segment still listed had no point matched, so the list is returned unchanged.
            if (segments.isNotEmpty()) {
                return this
            }
        }
        val interpolatedList = sortedPixels.toMutableList()
        var i = 0
        for (ledIndex in 0 until expectedLedCount) {
            val firstIdx = sortedPixels.first().idx
            if(i >= sortedPixels.size) {
                if(!isAcrossDiscontinuity(sortedPixels.last().idx.toDouble(), ledIndex.toDouble(), discontinuities)) {
                    // New index
                    interpolatedList.add(sortedPixels.last().copy(idx = ledIndex))
                } else {
                    i--
                }
            } else if(ledIndex < sortedPixels[i].idx) {
                if(isAcrossDiscontinuity(ledIndex.toDouble(), sortedPixels[i].idx.toDouble(), discontinuities)) {
                    if (i != 0) {
                        // New index
                        interpolatedList.add(i, sortedPixels[i-1].copy(idx = ledIndex))
                    } else {
                        i--
                    }
                } else {
                    if (i == 0 || isAcrossDiscontinuity(sortedPixels.getOrNull(i-1)?.idx?.toDouble(), sortedPixels[i].idx.toDouble(), discontinuities)) {
                        // Extrapolate front coords
                        val frontSize: Int = sortedPixels[i].idx - ledIndex
                        val frontFrameRef = sortedPixels[i]
                        for (j in 0..< frontSize) {
                            interpolatedList.add(i + j, frontFrameRef.copy(idx = ledIndex + j))
                        }
                    } else {
                        i--
                    }
                }
            }
            i++
        }
        return interpolatedList
    } else {
        return this
    }
}

/**
 *  Generates linearly interpolated coordinates for the indices missing
 *  between consecutive points and inserts them into a copy of the list.
 *  Points across a discontinuity are not interpolated.
 */
fun List<MappingCoordinateEntity>.linearInterpolate(
    hide: Boolean = false,
    discontinuities: DoubleArray? = null
): List<MappingCoordinateEntity> {
    // Fewer than two points leave nothing to interpolate, so the receiver is returned.
    if (isNotEmpty() && size >= 2) {
        val interpolatedCoords = toMutableList()
        var inserted = 0
        for (i in 1 until size) {
            val frameRefIndex = i - 1
            val frameRef: MappingCoordinateEntity? = this[frameRefIndex]
            val point: MappingCoordinateEntity? = this[i]
            if (frameRef == null || point == null) {
                continue
            }
            val frameRefIdx = frameRef.idx
            val pixelIdx = point.idx

            // Points on different sides of a discontinuity keep their gap unfilled.
            if(isAcrossDiscontinuity(frameRefIdx.toDouble(), pixelIdx.toDouble(), discontinuities)) {
                continue
            }

            if (pixelIdx > frameRefIdx) {
                val distance = pixelIdx - frameRefIdx
                if (distance > 1) {
                    for (j in 1 until distance) {
                        // With idx 3 at x 0 and idx 6 at x 9, distance is 3. The inserted points
                        // get idx 4 and 5, with x 3 and 6.
                        val ratio = j.toDouble() / distance
                        val interpolatedPoint = MappingCoordinateEntity(
                            frameRefIdx + j, 0, frameRef.x * (1 - ratio) + point.x * ratio,
                            frameRef.y * (1 - ratio) + point.y * ratio,
                            if (hide) -1.0 else frameRef.z * (1 - ratio) + point.z * ratio
                        ) // Set to -1 if hidden
                        interpolatedCoords.add(frameRefIndex + j + inserted, interpolatedPoint)
                    }
                    inserted += distance - 1
                }
            }
        }
        return interpolatedCoords
    }
    return this
}

/**
 *  Generates new interpolated coordinates using cubic spline interpolation
 *  for the indices missing between the two middle points of each group of
 *  four points and inserts them into a copy of the list.
 *  Points across a discontinuity are not interpolated.
 */
fun List<MappingCoordinateEntity>.splineInterpolate(
    hide: Boolean = false,
    discontinuities: DoubleArray? = null
): List<MappingCoordinateEntity> {
    if (isNotEmpty() && size >= 4) {
        val interpolatedCoords = toMutableList()
        var inserted = 0
        // The first window is positions 0 to 3 and the last ends at size-1. Only gaps between
        // positions 1 and size-2 are filled here; the rest are left to the linear pass.
        for (i in 3 until size) {
            val frameRefIndex = i - 2
            val prevFrameRef: MappingCoordinateEntity? = this[frameRefIndex - 1] // P0
            val frameRef: MappingCoordinateEntity? = this[frameRefIndex]          // P1
            val nextFrameRef: MappingCoordinateEntity? = this[frameRefIndex + 1]  // P2
            val point: MappingCoordinateEntity? = this[frameRefIndex + 2]         // P3
            if (prevFrameRef == null || frameRef == null || nextFrameRef == null || point == null) {
                continue
            }
            val frameRefIdx = frameRef.idx
            val pixelIdx = nextFrameRef.idx

            if(isAcrossDiscontinuity(frameRefIdx.toDouble(), pixelIdx.toDouble(), discontinuities)) {
                continue
            }

            if (pixelIdx > frameRefIdx) {
                val distance = pixelIdx - frameRefIdx
                if (distance > 1) {
                    for (j in 1 until distance) {
                        // Calculate the ratio for the spline curve
                        val ratio = j.toDouble() / distance

                        // Spline interpolation
                        // Using cubic interpolation formula
                        val ratio2 = ratio * ratio
                        val ratio3 = ratio2 * ratio

                        // Calculate new x, y, z using the spline formula
                        val x = frameRef.x * 1.0 +
                                (prevFrameRef.x * -0.5 + nextFrameRef.x * 0.5) * ratio +
                                (prevFrameRef.x * 1.0 + frameRef.x * -2.5 + nextFrameRef.x * 2.0 + point.x * -0.5) * ratio2 +
                                (prevFrameRef.x * -0.5 + frameRef.x * 1.5 + nextFrameRef.x * -1.5 + point.x * 0.5) * ratio3

                        val y = frameRef.y * 1.0 +
                                (prevFrameRef.y * -0.5 + nextFrameRef.y * 0.5) * ratio +
                                (prevFrameRef.y * 1.0 + frameRef.y * -2.5 + nextFrameRef.y * 2.0 + point.y * -0.5) * ratio2 +
                                (prevFrameRef.y * -0.5 + frameRef.y * 1.5 + nextFrameRef.y * -1.5 + point.y * 0.5) * ratio3

                        val z = if (hide) -1.0 else { frameRef.z * 1.0 +
                                (prevFrameRef.z * -0.5 + nextFrameRef.z * 0.5) * ratio +
                                (prevFrameRef.z * 1.0 + frameRef.z * -2.5 + nextFrameRef.z * 2.0 + point.z * -0.5) * ratio2 +
                                (prevFrameRef.z * -0.5 + frameRef.z * 1.5 + nextFrameRef.z * -1.5 + point.z * 0.5) * ratio3
                        }

                        // Create a new interpolated point
                        val interpolatedPoint = MappingCoordinateEntity(
                            frameRefIdx + j, // New index
                            0,
                            x,
                            y,
                            z // Set to -1 if hidden
                        )

                        interpolatedCoords.add(frameRefIndex + j + inserted, interpolatedPoint)
                    }
                    inserted += distance - 1
                }
            }
        }
        return interpolatedCoords
    }
    return this
}

/**
 * Converts a list of mapping coordinates to a list of coordinate entities.
 *
 * @return A list of CoordinateEntity objects.
 */
fun List<MappingCoordinateEntity>.toCoordinate(): List<CoordinateEntity> {
    val result = ArrayList<CoordinateEntity>(size)
    forEach {
        // idx moves from the first to the last constructor argument.
        result.add(CoordinateEntity(it.x, it.y, it.z, it.idx))
    }
    return result
}
