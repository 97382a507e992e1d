/*
 * Turns a reconstruction result into a VideoAnalyzerResult by completing a per-LED coordinate list
 * and normalising it. interpolate converts the reconstruction results into a layout and derives
 * its XY and XZ aspects. It then runs three passes in order, each consuming the previous pass's
 * list: linear interpolation fills gaps between known indexes, extrapolation copies neighbouring
 * coordinates into the gaps that remain, and padding brings the list to exactly ledCount entries.
 * The first two passes take discontinuity indexes so that no gap is bridged across a segment
 * boundary. The second interpolate overload returns its input unchanged.
 */
package com.dorvonix.mapping.interpolation

import android.util.Size
import com.android.app.entity.mapping.MappingCoordinateEntity
import com.android.app.ext.normalizeCoords
import com.android.app.ext.toJsonArray
import com.dorvonix.mapping.MappingManager
import com.dorvonix.mapping.SquarePortRangeList
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.VideoAnalyzerResult
import com.dorvonix.mapping.reconstruction.ReconstructionResult
import javax.inject.Inject

class InterpolationUseCase @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    sealed class Error : Exception() {
        class InterpolationFailed : Error()
    }

    @Throws(Error.InterpolationFailed::class)
    fun interpolate(
        reconstructionResult: ReconstructionResult,
        ledCount: Int,
        cameraResolution: Size,
        mappingType: String,
    ): VideoAnalyzerResult {
        try {
            val layout = reconstructionResult.results.convertLayoutFromEuclideanSpace()
            // The pair's first value becomes aspectXY and its second becomes aspectXZ in the
            // result built below.
            val outputAspect = layout.calculateAspect()

            // Because this list is empty, doIndexesStraddleDiscontinuities returns false in both
            // passes below, so every gap is treated as lying within one segment.
            val missingFrameDiscontinuities = emptyList<Int>()

            val interpolatedLayout = linearlyInterpolateMissingCoords(
                layout,
                missingFrameDiscontinuities,
            )
            val extrapolatedLayout = extrapolateMissingCoords(
                interpolatedLayout,
                missingFrameDiscontinuities,
            )
            // Padding runs last so that indexes the earlier passes could not reach still get an
            // entry.
            val suppliedCoords = fillMissingCoords(extrapolatedLayout, ledCount)

            val coordinates = suppliedCoords.toCoordinate().normalizeCoords(false).toJsonArray()

            val elaborateResult = MappingManager.ElaborateResult(
                resolution = cameraResolution,
                ledCount = ledCount,
                geometry = null,
                aspectXY = outputAspect.first,
                aspectXZ = outputAspect.second,
                normalizedCoords = coordinates,
                originalCoords = null,
                mappingType = mappingType
            )

            return VideoAnalyzerResult(
                result = elaborateResult,
                isPixelArt = false,
                detectedLedCount = suppliedCoords.size,
                expectedLedCount = ledCount,
                portRanges = emptyArray(),
            )
        } catch (e: Exception) {
            // Any exception, including one from the conversion helpers, is caught here, and the
            // thrown InterpolationFailed carries no cause, so the log line is the only record of
            // the original error.
            logError("Interpolation failed: $e")
            throw Error.InterpolationFailed()
        }
    }

    /**
     * The 2D path does no work here: it logs and hands back the same instance.
     */
    fun interpolate(result: VideoAnalyzerResult): VideoAnalyzerResult {
        log("Assuming interpolation for 2d mapping has been handled by video analysis process, skipping")
        return result
    }

    private fun doIndexesStraddleDiscontinuities(
        index0: Int,
        index1: Int,
        discontinuities: List<Int>,
    ): Boolean =
        if (discontinuities.isEmpty()) {
            false
        } else {
            // upperBound counts the discontinuities that are less than or equal to an index, so
            // differing counts mean a boundary lies between the two indexes. For example, with
            // [5], indexes 3 and 5 give 0 and 1 and straddle, while 5 and 7 both give 1 and do
            // not.
            discontinuities.upperBound(index0) != discontinuities.upperBound(index1)
        }

    private fun linearlyInterpolateMissingCoords(
        coords: List<MappingCoordinateEntity>,
        discontinuities: List<Int>,
    ): List<MappingCoordinateEntity> {
        // A list with fewer than two entries has no gaps between entries and is returned unsorted.
        if (coords.size < 2) return coords
        val sorted = coords.sortedBy { it.idx }
        val sortedDiscontinuities = discontinuities.sorted()
        val newCoords = mutableListOf<MappingCoordinateEntity>()
        for (i in 0 until sorted.size - 1) {
            val a = sorted[i]
            val b = sorted[i + 1]
            if (a.idx > b.idx) return sorted
            // Only the left element of each pair is added, so each known coordinate appears once;
            // the final one is added after the loop.
            newCoords.add(a)
            val indexRange = b.idx - a.idx
            if (indexRange <= 1 || doIndexesStraddleDiscontinuities(
                    a.idx,
                    b.idx,
                    sortedDiscontinuities
                )
            ) continue
            // Each missing index gets a point along the straight line between its neighbours. For
            // example, a at index 2 with x=0 and b at index 5 with x=3 give indexRange 3, so index
            // 3 gets x=1.0 and index 4 gets x=2.0.
            for (n in 1 until indexRange) {
                fun interpolateValue(from: Double, to: Double): Double {
                    val factor = n.toDouble() / indexRange.toDouble()
                    return linearInterpolate(from, to, factor)
                }
                val newCoord = MappingCoordinateEntity(
                    a.idx + n,
                    0,
                    interpolateValue(a.x, b.x),
                    interpolateValue(a.y, b.y),
                    interpolateValue(a.z, b.z),
                )
                newCoords.add(newCoord)
            }
        }
        newCoords.add(sorted.last())
        return newCoords
    }

    private fun extrapolateMissingCoords(
        coords: List<MappingCoordinateEntity>,
        discontinuities: List<Int>,
    ): List<MappingCoordinateEntity> {
        val unique = coords
            .sortedBy { it.idx }
            .distinctBy { it.idx }
        // The sorted list is returned unchanged when it has fewer than two entries or when
        // distinctBy dropped no duplicate index.
        if (unique.size < 2 || unique.size == coords.size) return unique
        val newCoords = unique.toMutableList()
        var prev = 0
        // Segments between discontinuities; each one needs at least one known coordinate
        val ranges = mutableListOf<Pair<Int, Int>>()
        discontinuities.forEach { disc ->
            if (disc - prev > 0) {
                ranges.add(Pair(prev, disc))
                prev = disc
            }
        }
        // The final segment runs from the last boundary up to the input size, so with no
        // discontinuities there is a single range from 0 to coords.size.
        ranges.add(Pair(prev, coords.size))
        // The list is reversed so that the earliest segment sits at the end, where it can be
        // checked and removed as coordinates are scanned in index order.
        ranges.reverse()
        unique.forEach {
            if (ranges.isEmpty()) return@forEach
            val range = ranges.last()
            if (it.idx > range.second) return@forEach
            if (range.first <= it.idx && it.idx < range.second) {
                ranges.removeAt(ranges.size - 1)
            }
        }
        // If any segment has no known coordinate, there is nothing to copy from, and the list is
        // returned without extrapolation.
        if (ranges.isNotEmpty()) return unique
        var coordIndex = 0
        for (i in coords.indices) {
            // Past the last known entry, the last entry is copied forward. For example, with
            // entries at indexes 0, 1 and 2 and five inputs, index 3 gets a copy of index 2, then
            // index 4 gets a copy of index 3.
            if (coordIndex >= newCoords.size) {
                val c0 = newCoords.last()
                if (!doIndexesStraddleDiscontinuities(
                        c0.idx,
                        i,
                        discontinuities
                    )
                ) newCoords.add(
                    MappingCoordinateEntity(
                        i,
                        0,
                        c0.x,
                        c0.y,
                        c0.z,
                    )
                )
            } else if (i < newCoords[coordIndex].idx) {
                val c1 = newCoords[coordIndex]
                // This is null for a gap before the first known entry, in which case no entry is
                // inserted for a leading index.
                val c0 = newCoords.getOrNull(coordIndex - 1)
                if (doIndexesStraddleDiscontinuities(i, c1.idx, discontinuities)) {
                    c0?.let { newCoords.add(coordIndex, MappingCoordinateEntity(i, 0, it.x, it.y, it.z)) }
                } else if (c0 != null && !doIndexesStraddleDiscontinuities(
                        c0.idx,
                        c1.idx,
                        discontinuities
                    )
                ) {
                    newCoords.add(coordIndex, MappingCoordinateEntity(i, 0, c0.x, c0.y, c0.z))
                }
            }
            // The cursor also advances past an entry that was just inserted at index i, which
            // keeps it aligned with the loop index.
            if (coordIndex < newCoords.size && newCoords[coordIndex].idx == i) {
                coordIndex++
            }
        }

        return newCoords
    }

    private fun fillMissingCoords(
        coords: List<MappingCoordinateEntity>,
        ledCount: Int,
    ): List<MappingCoordinateEntity> {
        // The list is returned as-is only when its size already matches. Otherwise it is rebuilt
        // so that indexes from 0 to ledCount-1 appear in order, any entry outside that range is
        // dropped, and each missing index becomes a zero coordinate.
        if (coords.size == ledCount) return coords
        val coordsMap = coords.associateBy { it.idx }
        val newCoords = mutableListOf<MappingCoordinateEntity>()

        (0 until ledCount).forEach { idx ->
            newCoords.add(
                coordsMap.getOrDefault(
                    idx,
                    MappingCoordinateEntity(idx, 0, 0.0, 0.0, 0.0)
                )
            )
        }

        return newCoords
    }

    /**
     * A factor of 0 returns a and a factor of 1 returns b. The factors used above always lie
     * strictly between these.
     */
    private fun linearInterpolate(a: Double, b: Double, factor: Double) =
        a + ((b - a) * factor)
}
