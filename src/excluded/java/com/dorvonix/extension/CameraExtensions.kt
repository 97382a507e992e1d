/*
 * Turns LED positions that CvManager detects from camera frames into layout JSON, fills and
 * normalizes LED coordinate lists, and builds mapping payloads. calculateCoordinates reads flat
 * groups of four doubles (x, y, z, LED index) from the detector and writes two layouts. One is in
 * screen terms, rotated and clamped in landscape. The other is in frame terms, plus width and
 * depth ratios. convertToNormalizedLayout runs splineInterpolate, linearInterpolate,
 * extrapolateBuondaryPoints and normalizeCoords in that order, and each of them checks
 * isAcrossDiscontinuity, which sorts the caller's array in place. toFrame colors a Stripe from
 * feedback values, and generateMappingResults and update wrap original positions into
 * MappingResults with session metadata.
 */
package com.dorvonix.extension

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.camera.wrapper.CameraWrapper
import com.dorvonix.core.CalculateCoordinatesResult
import com.dorvonix.core.CvManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.base.mapping.AppInfo
import com.dorvonix.model.network.base.mapping.Coordinate
import com.dorvonix.model.network.base.mapping.Layout
import com.dorvonix.model.network.base.mapping.MappingResults
import com.dorvonix.model.network.base.mapping.SessionMetadata
import com.dorvonix.model.network.base.mapping.response.FeedbackColor
import com.dorvonix.model.network.base.mapping.response.MappingFeedbackResponse
import com.dorvonix.util.JSONUtils
import com.dorvonix.util.TLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import libs.espressif.app.AppUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns CalculateCoordinatesResult(null, null, null) when the receiver is null, when cvType
 * matches none of the four CvManager types (compared ignoring case), or when the detector returns
 * null. Otherwise it returns the count of non-(0, 0) detections, the screen layout and the
 * original-frame layout. It also returns objWidth, the x span over the y span of the original
 * positions, and objHeight, the x span over the z span; both are 1.0 when there are no original
 * positions.
 */
fun CvManager?.calculateCoordinates(
    context: Context,
    cvType: String,
    numberOfLeds: Int,
    firstPass: Boolean,
    degrees: Int,
    originalSize: Point
): CalculateCoordinatesResult {
    TLog.log(this, "calculateCoordinates() cvType=$cvType")
    var originalLedsPositions: DoubleArray? = null
    var arrays: DoubleArray? = null
    arrays =
        if (cvType.equals(CvManager.CV_2D, ignoreCase = true) || cvType.equals(
                CvManager.CV_3D_RECONSTRUCTION,
                ignoreCase = true)
        ) {
            // Only the 2D and 3D reconstruction modes pass this buffer, sized four doubles per
            // LED, for the detector to fill with untransformed positions. The other modes leave
            // originalLedsPositions null, which later disables the second layout and the ratio
            // computation.
            originalLedsPositions = DoubleArray(numberOfLeds * 4)
            this?.detectedLayout(numberOfLeds, originalLedsPositions)
        } else if (cvType.equals(CvManager.CV_3D_SINGLE_PASS, ignoreCase = true)) {
            this?.detectedLayout3dSinglePass(numberOfLeds)
        } else if (cvType.equals(CvManager.CV_3D_TWO_PASS, ignoreCase = true)) {
            // In two-pass mode the same call serves both passes: with firstPass true it stores the
            // front pass through saveFrontPass, and with false it asks for the combined front and
            // back result.
            if (firstPass) this?.saveFrontPass(numberOfLeds) else this?.detectedLayout3dFrontBackPass(
                numberOfLeds)
        } else {
            null
        }
    if (arrays == null) {
        return CalculateCoordinatesResult(null, null, null)
    }
    var json: JSONObject
    var minX = Float.MAX_VALUE
    var maxX = Float.MIN_VALUE
    var minY = Float.MAX_VALUE
    var maxY = Float.MIN_VALUE

    var original_minX = Float.MAX_VALUE
    var original_maxX = Float.MIN_VALUE
    var original_minY = Float.MAX_VALUE
    var original_maxY = Float.MIN_VALUE
    var original_minZ = Float.MAX_VALUE
    var original_maxZ = Float.MIN_VALUE

    var x: Float
    var y: Float
    var ledFound = 0
    var objWidth = 1.0
    var objHeight = 1.0
    val layout = JSONArray()
    var originalLayout: JSONArray? = null
    var success = false
    var screenOrientation: Boolean
    try {
        screenOrientation =
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        TLog.log(this, "isPortrait=$screenOrientation")
        // Each detection takes four consecutive doubles, so integer division drops any trailing
        // partial group; for example, an array of 10 values gives 2 detections.
        val numberOfLedDetected = arrays.size / 4
        for (i in 0 until numberOfLedDetected) {

            val idx = i * 4

            // save min and max
            x = arrays[idx].toFloat()
            y = arrays[idx + 1].toFloat()
            if (x < minX) {
                minX = x
            }
            if (y < minY) {
                minY = y
            }
            if (x > maxX) {
                maxX = x
            }
            if (y > maxY) {
                maxY = y
            }

            // Reads the original buffer at the same offset as the returned array. If the buffer is
            // shorter, indexing throws; the catch below handles it and the ratios fall back to
            // 1.0.
            if (originalLedsPositions != null) {
                x = originalLedsPositions[idx].toFloat()
                y = originalLedsPositions[idx + 1].toFloat()
                val z = originalLedsPositions[idx + 2].toFloat()
                if (x < original_minX) {
                    original_minX = x
                }
                if (x > original_maxX) {
                    original_maxX = x
                }
                if (y < original_minY) {
                    original_minY = y
                }
                if (y > original_maxY) {
                    original_maxY = y
                }
                if (z < original_minZ) {
                    original_minZ = z
                }
                if (z > original_maxZ) {
                    original_maxZ = z
                }
            }

        }
        val diffX = original_maxX - original_minX
        val diffY = original_maxY - original_minY
        val diffZ = original_maxZ - original_minZ

        // The ratio is only computed once the original x and y bounds have moved off their start
        // values. For example, original x from 100 to 300 and y from 50 to 150 give 200 / 100 =
        // 2.0.
        objWidth =
            if (original_maxX != Float.MIN_VALUE && original_minX != Float.MAX_VALUE && original_maxY != Float.MIN_VALUE && original_minY != Float.MAX_VALUE) diffX.toDouble() / diffY else 1.0

        // Uses the x span over the z span; for example, an x span of 200 and a z span of 50 give
        // 4.0.
        objHeight =
            if (original_maxX != Float.MIN_VALUE && original_minX != Float.MAX_VALUE && original_maxZ != Float.MIN_VALUE && original_minZ != Float.MAX_VALUE) diffX.toDouble() / diffZ else 1.0

        TLog.log(this, """
     minX=$minX	>> minY=$minY
""".trimIndent())
        TLog.log(this, """
     maxX=$maxX	>> maxY=$maxY
""".trimIndent())

        val originalWidth = originalSize.x
        val originalHeight = originalSize.y

        // Half the frame size is the frame center, and rotateNew uses it as the pivot for original
        // positions; a 1920 by 1080 frame gives (960.0, 540.0).
        val originMinX = originalWidth / 2.0
        val originMinY = originalHeight / 2.0

        var i = 0
        val count = arrays.size / 4
        while (i < count) {
            val idx = i * 4
            val x = arrays[idx].toFloat()
            val y = arrays[idx + 1].toFloat()
            val z = arrays[idx + 2].toFloat()
            val led = arrays[idx + 3].toInt()
            TLog.log(this, "x=$x")
            TLog.log(this, "y=$y")
            TLog.log(this, "z=$z")
            TLog.log(this, "led=$led")
            json = JSONObject()

            // A detection at exactly (0, 0) counts as not found: it is written as zeros, keeps its
            // slot so array positions still line up with detections, and is not counted in
            // ledFound.
            if (x == 0f && y == 0f) {
                JSONUtils.put(json, "x", 0)
                JSONUtils.put(json, "y", 0)
                JSONUtils.put(json, "z", 0)
            } else {
                // In portrait the detector values are copied unchanged, z included.
                if (screenOrientation) {
                    JSONUtils.put(json, "x", x)
                    JSONUtils.put(json, "y", y)
                    JSONUtils.put(json, "z", z)
                    ledFound++
                } else {
                    // rotate and normalize
                    val nArray: DoubleArray
                    var nx = x.toDouble()
                    var ny = y.toDouble()

                    // In landscape the point is rotated about the default pivot (0, 0.5), x is
                    // doubled, y becomes (y + 0.5) / 2, and both are clamped. For example, (0.1,
                    // 0.5) rotated by 90 gives about (0.0, 0.6), which becomes x 0.0 and y 0.55.
                    nArray = rotate(
                        nx, ny, degrees = degrees
                    )
                    nx = nArray[0]
                    ny = nArray[1]

                    nx = (nx * 2)
                    ny = ((ny + 0.5) / 2)

                    // Clamping keeps x in [-1, 1] and y in [0, 1] even when the rotation pushes a
                    // point past the edge.
                    if (nx < -1.0) {
                        nx = -1.0
                    }
                    if (nx > 1.0) {
                        nx = 1.0
                    }
                    if (ny < 0.0) {
                        ny = 0.0
                    }
                    if (ny > 1.0) {
                        ny = 1.0
                    }
                    TLog.log(this, "x=$x\t>> xnew=$nx")
                    TLog.log(this, "y=$y\t>> ynew=$ny")
                    JSONUtils.put(json, "x", nx)
                    JSONUtils.put(json, "y", ny)
                    JSONUtils.put(json, "z", z)
                    ledFound++
                }
            }
            TLog.log(this, "json=$json")
            // Build JSONArray
            layout.put(json)
            if (originalLedsPositions != null) {
                if (originalLayout == null) {
                    originalLayout = JSONArray()
                }
                // The fourth value of each original group becomes "idx"; the first three are frame
                // coordinates.
                val orixArray = originalLedsPositions[idx].toFloat()
                val oriyArray = originalLedsPositions[idx + 1].toFloat()
                val orizArray = originalLedsPositions[idx + 2].toFloat()
                val origled = originalLedsPositions[idx + 3].toInt()

                TLog.log(this, "x=$orixArray")
                TLog.log(this, "y=$oriyArray")
                TLog.log(this, "z=$orizArray")
                TLog.log(this, "original led=$origled")
                json = JSONObject()
                JSONUtils.put(json, "idx", origled)
                if (orixArray == 0f && oriyArray == 0f) {
                    JSONUtils.put(json, "x", 0)
                    JSONUtils.put(json, "y", 0)
                    JSONUtils.put(json, "z", 0)
                } else {
                    var newX: Double
                    var newY: Double
                    if (screenOrientation) {
                        JSONUtils.put(json, "x", orixArray)
                        JSONUtils.put(json, "y", oriyArray)
                    } else {
                        val newRotatedValue: DoubleArray
                        // Rotates the original point by 360 minus degrees around the frame center,
                        // so a degrees value of 90 rotates by 270.
                        newRotatedValue = rotateNew(
                            orixArray.toDouble(),
                            oriyArray.toDouble(),
                            originMinX,
                            originMinY,
                            (360 - degrees)
                        )
                        newX = newRotatedValue[0]
                        newY = newRotatedValue[1]

                        // After the rotation both coordinates move by the gap between the half
                        // width and the half height: they are added for 270 and subtracted for
                        // every other value. For a 1920 by 1080 frame that gap is |960 - 540| =
                        // 420.
                        when (degrees) {
                            270 -> {
                                newX += Math.abs(originMinX - originMinY)
                                newY += Math.abs(originMinX - originMinY)
                            }
                            else -> {
                                newX -= Math.abs(originMinX - originMinY)
                                newY -= Math.abs(originMinX - originMinY)
                            }
                        }

                        TLog.log(this, "x=$orixArray\t>> xnew=$newX")
                        TLog.log(this, "y=$oriyArray\t>> ynew=$newY")
                        JSONUtils.put(json, "x", newX)
                        JSONUtils.put(json, "y", newY)
                    }
                    // z is written unrotated in both orientations, since both rotations act only
                    // in the x-y plane.
                    JSONUtils.put(json, "z", orizArray)
                }

                TLog.log(this, "json=$json")
                // Build original JSONArray
                originalLayout?.put(json)
            }
            i++
        }
        // success is set only when both loops finish; an exception keeps whatever was already put
        // into the layouts but resets both ratios to 1.0.
        success = true
    } catch (e: Exception) {
        TLog.log(this, "calculateCoordinates()", e)
    }
    if (!success) {
        objWidth = 1.0
        objHeight = 1.0
    }

    // When there is no original buffer, originalLayout is the same JSONArray instance as layout,
    // not a copy.
    if (originalLayout == null) {
        originalLayout = layout
    }
    TLog.log(this,
        "calculateCoordinates() mLedFound=$ledFound original ${MappingUtils.asString(
            originalLayout)}")
    return CalculateCoordinatesResult(ledFound, layout, originalLayout, objWidth, objHeight)
}

/**
 * Convert the [JSONArray] to [List] of [Coordinate]
 */
private fun convertLayoutToCoords(originalLedsPositions: JSONArray?): MutableList<Coordinate> {
    val array = mutableListOf<Coordinate>()
    if (originalLedsPositions != null) {
        val size = originalLedsPositions.length()
        for (i in 0 until size) {
            // Each element must be a JSONObject, otherwise the cast throws; optInt gives 0 for a
            // missing key.
            val json = originalLedsPositions.get(i) as JSONObject
            val idx = json.optInt("idx")
            val x = json.optInt("x")
            val y = json.optInt("y")
            val z = json.optInt("z")

            /**
             * NOTE: don't add empty position
             */
            if (x != 0 || y != 0) {
                array.add(Coordinate(idx, 0, x.toDouble(), y.toDouble(), z.toDouble()))
            }
        }
    }
    return array
}

/**
 * A null receiver gives an empty array, not null. Axes are remapped: the output y is the input z
 * and the output z is the negated input y. For example, idx 4 at (1, 2, 3) becomes x 1, y 3, z -2,
 * and null fields become 0.
 */
fun MutableList<Coordinate>?.convertToLayout(): JSONArray? {
    val layout = JSONArray()
    if (this != null) {

        for (coord in this) {
            if (coord == null) {
                continue
            }
            val json = JSONObject()

            val x = coord.x ?: 0.0
            val y = coord.y ?: 0.0
            val z = coord.z ?: 0.0
            val idx = coord.idx ?: 0

            JSONUtils.put(json, "idx", idx)
            JSONUtils.put(json, "x", x)
            JSONUtils.put(json, "y", z)
            JSONUtils.put(json, "z", -y)
            layout.put(json)
        }
    }
    return layout
}

/**
 * Interpolates the missing points, extrapolates the boundary points and normalizes the
 * coordinates into a [JSONArray] of objects with idx, x, y and z.
 */
fun MutableList<Coordinate>?.convertToNormalizedLayout(
    flipY: Boolean = false,
    hidden: Boolean = false,
    discontinuities: DoubleArray? = null,
    expectedLedCount: Int,
    interpolateMissingPoints: Boolean = true,
    extrapolateBoundaryPoints: Boolean = true,
): JSONArray? {
    // Spline interpolation only fills gaps between the middle two points of each four-point
    // window, so the gaps between the first two and the last two points are left for
    // linearInterpolate. The linear pass also covers lists of two or three points.
    var points = this

    if (interpolateMissingPoints) {
        points = points?.splineInterpolate(hidden = hidden, discontinuities = discontinuities)
        points = points?.linearInterpolate(hidden = hidden, discontinuities = discontinuities)
    }

    if (extrapolateBoundaryPoints) {
        // The copy is taken before extrapolation so that any Throwable from it falls back to the
        // interpolated list rather than losing the points.
        val backup = points?.toMutableList()
        points = try {
            points?.extrapolateBuondaryPoints(
                expectedLedCount = expectedLedCount,
                discontinuities = discontinuities,
            )
        } catch (e: Throwable) {
            backup
        }
    }

    // Normalization runs last, so inserted and extrapolated points count toward the bounds.
    return points?.normalizeCoords(flipY = flipY)
}

/**
 * Rotates (x, y) about (cx, cy) by the signed angle; both branches are the same rotation, with a
 * negative angle turning the other way. For example, rotate(1.0, 0.5, degrees = 90) gives about
 * (0.0, 1.5).
 */
fun rotate(x: Double, y: Double, cx: Double = 0.0, cy: Double = 0.5, degrees: Int): DoubleArray {

    val cosa = cos(Math.toRadians(abs(degrees).toDouble()))
    val sina = sin(Math.toRadians(abs(degrees).toDouble()))
    val doubles = DoubleArray(2)
    val dx: Double
    val dy: Double
    if (degrees > 0) {
        dx = (x - cx) * cosa - (y - cy) * sina + cx
        dy = (x - cx) * sina + (y - cy) * cosa + cy
    } else {
        dx = (x - cx) * cosa + (y - cy) * sina + cx
        dy = -(x - cx) * sina + (y - cy) * cosa + cy
    }
    doubles[0] = dx
    doubles[1] = dy
    return doubles
}

/**
 * Same rotation as rotate, but the pivot is required and each result is logged.
 */
fun rotateNew(x: Double, y: Double, cx: Double, cy: Double, degrees: Int): DoubleArray {

    val cosa = cos(Math.toRadians(abs(degrees).toDouble()))
    val sina = sin(Math.toRadians(abs(degrees).toDouble()))
    val doubles = DoubleArray(2)
    val dx: Double
    val dy: Double
    if (degrees > 0) {
        dx = (x - cx) * cosa - (y - cy) * sina + cx
        dy = (x - cx) * sina + (y - cy) * cosa + cy
    } else {
        dx = (x - cx) * cosa + (y - cy) * sina + cx
        dy = -(x - cx) * sina + (y - cy) * cosa + cy
    }
    doubles[0] = dx
    doubles[1] = dy
    TLog.log(null, "old cords [x : $x, y : $y] -> new cords [x : $dx, y : $dy]")
    return doubles
}

/**
 * This method spline interpolate any missing points in [MutableList] of [Coordinate].
 * Additionaly it takes in account the cross discontinuities.
 */
fun MutableList<Coordinate>?.splineInterpolate(
    hidden: Boolean = false,
    discontinuities: DoubleArray? = null,
): MutableList<Coordinate>? {
    // Lists shorter than four points are returned as the same instance, not a copy.
    if (this == null || this.isEmpty() || this.size < 4) {
        /**
         * NOTE: Catmull-Rom requires minimum of 4 points to be interpolate
         */
        return this
    }
    // make a modifiable version from list
    val interpolatedList = this.toMutableList()
    var insertedCount = 0

    // Each window p1..p4 fills the index gap between p2 and p3, with p1 and p4 as control points.
    // The loop reads the original list while inserting into the copy, so the window positions do
    // not move.
    for (i in 3 until this.size) {
        val p1 = this[i - 3]
        val p2 = this[i - 2]
        val p3 = this[i - 1]
        val p4 = this[i]

        if (p1 == null || p2 == null || p3 == null || p4 == null) {
            continue
        }

        // A null idx counts as 0, so such a point can only start a gap, never close one.
        val pointIndex1 = p2.idx ?: 0
        val pointIndex2 = p3.idx ?: 0

        if (isAcrossDiscontinuity(
                pointIndex1.toDouble(),
                pointIndex2.toDouble(),
                discontinuities = discontinuities
            )
        ) {
            continue
        }

        // Only rising index gaps are filled; equal or falling indices are skipped.
        if (pointIndex2 > pointIndex1) {
            val diffIdx = pointIndex2 - pointIndex1
            if (diffIdx > 1) {
                // add new points
                val nx1 = p1.x ?: 0.0
                val ny1 = p1.y ?: 0.0
                val nz1 = p1.z ?: 0.0
                val nx2 = p2.x ?: 0.0
                val ny2 = p2.y ?: 0.0
                val nz2 = p2.z ?: 0.0
                val nx3 = p3.x ?: 0.0
                val ny3 = p3.y ?: 0.0
                val nz3 = p3.z ?: 0.0
                val nx4 = p4.x ?: 0.0
                val ny4 = p4.y ?: 0.0
                val nz4 = p4.z ?: 0.0

                // For example, p2.idx 5 and p3.idx 8 give diffIdx 3, inserting idx 6 at t = 1/3
                // and idx 7 at t = 2/3. The curve equals p2 at t = 0 and p3 at t = 1.
                for (j in 1 until diffIdx) {
                    val t = j.toDouble() / diffIdx
                    val t2 = t * t
                    val t3 = t2 * t
                    val nx =
                        0.5 * ((2 * nx2) + (-nx1 + nx3) * t + (2 * nx1 - 5 * nx2 + 4 * nx3 - nx4) * t2 + (-nx1 + 3 * nx2 - 3 * nx3 + nx4) * t3)
                    val ny =
                        0.5 * ((2 * ny2) + (-ny1 + ny3) * t + (2 * ny1 - 5 * ny2 + 4 * ny3 - ny4) * t2 + (-ny1 + 3 * ny2 - 3 * ny3 + ny4) * t3)
                    // With hidden set, inserted points get z -1.0 instead of an interpolated
                    // depth.
                    val nz = if (hidden) {
                        -1.0
                    } else {
                        0.5 * ((2 * nz2) + (-nz1 + nz3) * t + (2 * nz1 - 5 * nz2 + 4 * nz3 - nz4) * t2 + (-nz1 + 3 * nz2 - 3 * nz3 + nz4) * t3)
                    }
                    val newPoint = Coordinate(
                        pointIndex1 + j,
                        0,
                        nx,
                        ny,
                        nz
                    )
                    // Before this window p2 sits at position i - 2 + insertedCount in the copy, so
                    // point j lands right after it in index order. For example, with i 3 and no
                    // earlier inserts, the first new point goes to position 2.
                    interpolatedList.add(i + j - 2 + insertedCount, newPoint)
                }
                insertedCount += diffIdx - 1
            }
        }
    }
    return interpolatedList
}

/**
 * This method fill the missing points between available in [MutableList] of [Coordinate].
 * Additionaly it takes in account the cross discontinuities.
 */
fun MutableList<Coordinate>?.linearInterpolate(
    hidden: Boolean = false,
    discontinuities: DoubleArray? = null,
): MutableList<Coordinate>? {
    if (this == null || this.isEmpty() || this.size < 2) {
        return this
    }
    // make a modifiable version from list
    val interpolatedList = this.toMutableList()
    var insertedCount = 0

    // Each adjacent pair is filled linearly. For example, idx 2 at x 0.0 and idx 5 at x 3.0 insert
    // idx 3 at x 1.0 and idx 4 at x 2.0. Pairs already filled by splineInterpolate now have a gap
    // of one and are skipped.
    for (i in 1 until this.size) {
        val p1 = this[i - 1]
        val p2 = this[i]

        if (p1 == null || p2 == null) {
            continue
        }

        val pointIndex1 = p1.idx ?: 0
        val pointIndex2 = p2.idx ?: 0
        val x1 = p1.x ?: 0.0
        val y1 = p1.y ?: 0.0
        val z1 = p1.z ?: 0.0
        val x2 = p2.x ?: 0.0
        val y2 = p2.y ?: 0.0
        val z2 = p2.z ?: 0.0

        if (isAcrossDiscontinuity(
                pointIndex1.toDouble(),
                pointIndex2.toDouble(),
                discontinuities = discontinuities
            )
        ) {
            continue
        }

        if (pointIndex2 > pointIndex1) {
            val diffIdx = pointIndex2 - pointIndex1
            if (diffIdx > 1) {
                // add new points
                for (j in 1 until diffIdx) {
                    val factor = j.toDouble() / diffIdx
                    val x = x1 * (1 - factor) + x2 * factor
                    val y = y1 * (1 - factor) + y2 * factor
                    val z = if (hidden) {
                        -1.0
                    } else {
                        z1 * (1 - factor) + z2 * factor
                    }
                    val newPoint = Coordinate(
                        pointIndex1 + j,
                        0,
                        x,
                        y,
                        z
                    )
                    // p1 sits at position i - 1 + insertedCount in the copy, so new points follow
                    // it in order.
                    interpolatedList.add(i + j - 1 + insertedCount, newPoint)
                }
                insertedCount += diffIdx - 1
            }
        }
    }
    return interpolatedList
}

/**
 * This method extrapolation the boundary points.
 */
fun MutableList<Coordinate>?.extrapolateBuondaryPoints(
    expectedLedCount: Int,
    discontinuities: DoubleArray?,
): MutableList<Coordinate>? {

    // A null receiver counts as 0 points. Fewer than two points, or already at least the expected
    // count, returns the receiver unchanged.
    val numberOfDetectedLeds = this?.size ?: 0

    if (numberOfDetectedLeds < 2 || numberOfDetectedLeds >= expectedLedCount) {
        return this
    }
    // sort everything from scratch
    val normalizedUniqueSortedList =
        this?.filterNotNull()?.sortedBy { it.idx }?.distinctBy { it.idx }?.filter {
            val idx = it.idx ?: 0
            idx < expectedLedCount
        }

    // Discontinuity values become half-open segments, starting at 0 and ending at
    // expectedLedCount. For example, [10, 20] with 30 LEDs gives (0, 10), (10, 20) and (20, 30).
    // Values are read in array order, and any value not above the running start is skipped.
    if (discontinuities != null && discontinuities.isNotEmpty()) {
        val discontinuitiesList = mutableListOf<Pair<Int?, Int?>>()
        var idx1: Int? = 0
        var idx2: Int? = null
        for (discontinuity in discontinuities) {
            if (discontinuity - (idx1 ?: 0) > 0) {
                idx2 = discontinuity.toInt()
                // add sequence
                discontinuitiesList.add(Pair(idx1, idx2))
                // move forward
                idx1 = idx2
            }
        }
        // add last sequence
        discontinuitiesList.add(Pair(idx1, expectedLedCount))
        if (discontinuitiesList.isNotEmpty() && normalizedUniqueSortedList != null) {
            // Walks the sorted points, removing the first pending segment once a point falls
            // inside it, and stops at a point past that segment's end. For example, points 3, 12
            // and 25 clear all three segments above. Points 3 and 25 leave (10, 20) pending,
            // because 25 breaks the walk.
            for (it in normalizedUniqueSortedList) {

                // check if next is still in the first remaining discontinuity
                if (discontinuitiesList.isEmpty()) {
                    break
                }

                val lastDiscontinuity = discontinuitiesList.first()

                val it1 = it.idx ?: 0

                if (it1 > lastDiscontinuity.second ?: 0) {
                    // we are out off limits, so probably it first
                    break
                }
                if ((lastDiscontinuity.first ?: 0) <= it1 && it1 < (lastDiscontinuity.second
                        ?: 0)
                ) {
                    // the point is in the discontinuity
                    // remove first discontinuity
                    discontinuitiesList.removeAt(0)
                }
            }

        }
        // If any segment has no detected point, the original receiver is returned, not the
        // deduplicated list.
        if (discontinuitiesList.isNotEmpty()) {
            // all point in one or multiple discontinuities:(
            // so it's better to skip extrapolation for border points
            return this
        }
    }

    val finalList = mutableListOf<Coordinate>()

    if (normalizedUniqueSortedList == null) {
        return this
    }
    // finalList starts as the sorted unique points, and boundary copies are inserted into it.
    finalList.addAll(normalizedUniqueSortedList)

    if (expectedLedCount <= 0) {
        // there is no expected leds
        return finalList
    }

    // The loop walks each target LED index from 0 to expectedLedCount - 1 alongside a position in
    // the sorted list. Both advance every pass, and a -= 1 holds the list position for the next
    // pass. For example, with 6 expected LEDs and points at idx 2 and 3, it inserts copies of idx
    // 2 as 0 and 1, passes 2 and 3, then appends copies of idx 3 as 4 and 5.
    var indexBoundaryPoint = 0
    var lastPointLinearArrayIndex = 0
    do {

        val firstIndexBoundary = normalizedUniqueSortedList.first().idx ?: 0
        val lastIndexBoundary = normalizedUniqueSortedList.last().idx

        // Past the last detected point, the last point is appended again with the target index,
        // unless that index lies in another segment.
        if (lastPointLinearArrayIndex >= normalizedUniqueSortedList.size) {
            // coordinates in the last point is a duplicate of the last boundary point,
            // it means that we need to replicate this point to the last available point of
            // expected led count

            val lastPointPrevIdx = normalizedUniqueSortedList.last().idx
            if (!isAcrossDiscontinuity(
                    index0 = lastPointPrevIdx?.toDouble(),
                    index1 = indexBoundaryPoint.toDouble(),
                    discontinuities = discontinuities
                )
            ) {
                val previousDuplicateOfLastPoint = normalizedUniqueSortedList.last()
                finalList.add(previousDuplicateOfLastPoint.copy(idx = indexBoundaryPoint))
            } else {
                // due to discontinuity, we can' use normalizedUniqueSortedList.last().last
                // NOTE here:
                // -= 1  - means we letting normalizedUniqueSortedList.size - 1 check again and
                // again until will be changed
                lastPointLinearArrayIndex -= 1
            }
        } else {

            val currentPointIndex = normalizedUniqueSortedList[lastPointLinearArrayIndex].idx ?: 0

            // Only targets below the current point's idx are filled; an equal or higher target
            // just advances both counters, so gaps inside the list are left as they are.
            if (indexBoundaryPoint < currentPointIndex) {

                if (isAcrossDiscontinuity(
                        index0 = indexBoundaryPoint.toDouble(),
                        index1 = currentPointIndex.toDouble(),
                        discontinuities = discontinuities
                    )
                ) {
                    // shift linearArray if is not first
                    // NOTE here:
                    // -= 1  - means we letting normalizedUniqueSortedList.size - 1 check again and
                    // again until will be changed
                    if (lastPointLinearArrayIndex != 0) {
                        // Across a break, a copy of the preceding detected point is inserted with
                        // the target index at this list position in finalList.
                        val prevPoint = normalizedUniqueSortedList[lastPointLinearArrayIndex - 1]
                        finalList.add(lastPointLinearArrayIndex, prevPoint.copy(idx = indexBoundaryPoint))
                    } else {
                        // At list position 0 the decrement and the increment below cancel, so the
                        // first point is checked again with the next target.
                        lastPointLinearArrayIndex -= 1
                    }
                } else {

                    // fill missing point at the beginning of boundary points
                    val currentPointIndex = normalizedUniqueSortedList[lastPointLinearArrayIndex].idx

                    // When the previous and current points share a segment, the target is not a
                    // leading boundary, so the list position is held instead.
                    if (lastPointLinearArrayIndex != 0 && !isAcrossDiscontinuity(
                            index0 = normalizedUniqueSortedList[lastPointLinearArrayIndex - 1].idx?.toDouble(),
                            index1 = currentPointIndex?.toDouble(),
                            discontinuities = discontinuities
                        )
                    ) {
                        // prev and current point are in the same sequence, check this point again
                        lastPointLinearArrayIndex -= 1
                    } else {
                        // duplicate the current point to fill the missing points
                        val diff = (currentPointIndex ?: 0) - indexBoundaryPoint
                        val currentPoint = normalizedUniqueSortedList[lastPointLinearArrayIndex]
                        if (diff > 0) {
                            // add items by missing point
                            repeat(diff) {
                                finalList.add(lastPointLinearArrayIndex + it, currentPoint.copy(idx = indexBoundaryPoint + it))
                            }
                        }
                    }
                }
            }
        }
        indexBoundaryPoint += 1
        lastPointLinearArrayIndex += 1
    } while (indexBoundaryPoint < expectedLedCount)
    return finalList
}

/**
 * Sorts the caller's array in place as a side effect. For each index it takes the first break
 * value above it, and the two indices are across a discontinuity when those values differ. For
 * example, with [10, 20], indices 8 and 12 give 10 and 20 (true), while 11 and 15 both give 20
 * (false). An index with no value above it takes null, so two such indices share a segment. Any
 * null argument returns false.
 */
fun isAcrossDiscontinuity(index0: Double?, index1: Double?, discontinuities: DoubleArray?): Boolean {
    // if point is across discontinuity return true
    if (index0 != null && index1 != null && discontinuities != null) {
        discontinuities.sort()
        val minDiscontinuityIndex = discontinuities.firstOrNull { it > index0 }
        val maxDiscontinuityIndex = discontinuities.firstOrNull { it > index1 }
        val notSameDiscontinuity = minDiscontinuityIndex != maxDiscontinuityIndex
        return notSameDiscontinuity
    }
    return false
}

/**
 * Returns an empty array when the receiver is null, or when the x or y span is 0, such as for a
 * single point. Nulls count as 0 when finding bounds.
 */
fun MutableList<Coordinate>?.normalizeCoords(flipY: Boolean = false): JSONArray? {

    val minX = this?.minByOrNull { it.x ?: 0.0 }?.x ?: 0.0
    val minY = this?.minByOrNull { it.y ?: 0.0 }?.y ?: 0.0
    val minZ = this?.minByOrNull { it.z ?: 0.0 }?.z ?: 0.0
    val maxX = this?.maxByOrNull { it.x ?: 0.0 }?.x ?: 0.0
    val maxY = this?.maxByOrNull { it.y ?: 0.0 }?.y ?: 0.0
    val maxZ = this?.maxByOrNull { it.z ?: 0.0 }?.z ?: 0.0

    val centerX = (minX + maxX) / 2.0
    val centerZ = (minZ + maxZ) / 2.0

    val rangeX = abs(minX - maxX)
    val rangeY = abs(minY - maxY)
    val rangeZ = abs(minZ - maxZ)

    val jsonArray = JSONArray()

    if (rangeX > 0 && rangeY > 0) {
        this?.forEach {
            val json = JSONObject()

            val idx = it.idx ?: 0
            // x is centered and scaled into [-1, 1]; for example, x from 10 to 30 maps 10 to -1.0
            // and 25 to 0.5.
            val newX = ((it.x ?: 0.0) - centerX) * 2 / rangeX
            // y is shifted and scaled into [0, 1]; flipY gives 1 minus that, so the lowest y
            // becomes 1.0.
            val newY = if (flipY) {
                (rangeY - ((it.y ?: 0.0) - minY)) / rangeY
            } else {
                ((it.y ?: 0.0) - minY) / rangeY
            }
            // z is scaled like x; when every z is equal, all points get 1.0.
            val newZ = if (rangeZ != 0.0) (((it.z ?: 0.0) - centerZ) * 2) / rangeZ else 1.0

            JSONUtils.put(json, "idx", idx)
            JSONUtils.put(json, "x", newX)
            JSONUtils.put(json, "y", newY)
            JSONUtils.put(json, "z", newZ)

            jsonArray.put(json)
        }
    }
    return jsonArray
}

/**
 * The LED count comes from DeviceManager with the application context, while colors resolve
 * through the given context. A null receiver or null feedback gives value 0 for every LED, and
 * LEDs past the end of feedback reuse its last value.
 */
fun MappingFeedbackResponse?.toFrame(context: Context): Stripe {
    val stripe = Stripe()
    val mLedNumber = DeviceManager.getInstance().getNumberOfLeds(DorvonixApplication.getInstance().applicationContext)
    val leds = arrayOfNulls<Led?>(mLedNumber)
    val mCurrentLedColorSpace = DeviceManager.getInstance().getLedColorSpace(context)
    // Each of the four palette colors has an AWW and an RBW resource variant, and every other
    // color space uses the plain one.
    val mColorBad: Int =
        ContextCompat.getColor(context, if (mCurrentLedColorSpace == Led.LedColorSpace.AWW) R.color.colorBadAWW else if (mCurrentLedColorSpace == Led.LedColorSpace.RBW) R.color.colorBadRBW else R.color.colorBad)
    val mColorMediumLow: Int =
        ContextCompat.getColor(context, if (mCurrentLedColorSpace == Led.LedColorSpace.AWW) R.color.colorMediumLowAWW else if (mCurrentLedColorSpace == Led.LedColorSpace.RBW) R.color.colorMediumLowRBW else R.color.colorMediumLow)
    val mColorMediumHigh: Int =
        ContextCompat.getColor(context, if (mCurrentLedColorSpace == Led.LedColorSpace.AWW) R.color.colorMediumHighAWW else if (mCurrentLedColorSpace == Led.LedColorSpace.RBW) R.color.colorMediumHighRBW else R.color.colorMediumHigh)
    val mColorGood: Int =
        ContextCompat.getColor(context, if (mCurrentLedColorSpace == Led.LedColorSpace.AWW) R.color.colorGoodAWW else if (mCurrentLedColorSpace == Led.LedColorSpace.RBW) R.color.colorGoodRBW else R.color.colorGood)
    for (i in 0 until mLedNumber) {
        val size: Int = if (i >= (this?.feedback?.size ?: 0)) {
            this?.feedback?.last() ?: 0
        } else {
            this?.feedback?.get(i) ?: 0
        }
        // A description is used only if one exists at the index equal to the feedback value; for
        // example, value 2 needs at least three descriptions. Its color string, parsed by
        // Color.parseColor, overrides the palette.
        val mFeedbackDescription =
            if ((this?.feedbackDescription?.size ?: 0) >= size + 1) this?.feedbackDescription?.get(
                size) else null
        var mColor: Int = mFeedbackDescription?.let { Color.parseColor(it.color) }
            ?: when (FeedbackColor.get(size)) {
                FeedbackColor.COLOR_BAD -> {
                    mColorBad
                }
                FeedbackColor.COLOR_MEDIUM_LOW -> {
                    mColorMediumLow
                }
                FeedbackColor.COLOR_MEDIUM_HIGH -> {
                    mColorMediumHigh
                }
                FeedbackColor.COLOR_GOOD -> {
                    mColorGood
                }
            }
        // Only the red, green and blue channels of the ARGB int are passed on, so alpha is
        // dropped. RGBW gets white 0, and color spaces not listed are built as RGB.
        when (mCurrentLedColorSpace) {
            Led.LedColorSpace.RGB -> leds[i] = Led.newRGBLed(Color.red(mColor), Color.green(mColor),
                Color.blue(mColor))
            Led.LedColorSpace.RBW -> leds[i] = Led.newRBWLed(Color.red(mColor), Color.green(mColor),
                Color.blue(mColor))
            Led.LedColorSpace.RGBW -> leds[i] = Led.newRGBWLed(Color.red(mColor),
                Color.green(mColor),
                Color.blue(mColor),
                0)
            Led.LedColorSpace.AWW -> leds[i] = Led.newAWWLed(Color.red(mColor),
                Color.green(mColor),
                Color.blue(mColor))
            else -> leds[i] = Led.newRGBLed(Color.red(mColor), Color.green(mColor),
                Color.blue(mColor))
        }
    }
    stripe.leds = leds
    return stripe
}

/**
 * Update [MappingResults] by adding a new array of [Coordinate].
 */
fun MappingResults.update(
    originalLedsPositions: JSONArray?,
    isPortrait: Boolean,
    attitude: FloatArray?,
) {
    // Appends one portrait or landscape Layout of the non-empty original positions; if results is
    // null the layout is dropped.
    val coords: MutableList<Coordinate> = convertLayoutToCoords(originalLedsPositions)
    // Attitude floats are widened to doubles, and a null attitude stays null.
    val deviceAttitude = attitude?.map {
        it.toDouble()
    }?.toList()
    val orientation = if (isPortrait) "portrait" else "landscape"
    val layout = Layout(
        attitude = deviceAttitude,
        ledsPositions = coords,
        orientation = orientation,
        fieldOfViewScale = 1
    )
    results?.add(layout)
}

/**
 * Generate [MappingResults] by adding a [Layout] containing all detected [Coordinate].
 */
fun generateMappingResults(
    context: Context,
    originalLedsPositions: JSONArray?,
    device: DorvonixDevice,
    camera: CameraWrapper?,
    sessionStartTime: Long?,
    isPortrait: Boolean = true,
    attitude: FloatArray?,
    discontinuities: MutableSet<Int>
): MappingResults {
    // Builds the same kind of Layout as update, then wraps it with session metadata read from the
    // camera and app.
    val coords: MutableList<Coordinate> = convertLayoutToCoords(originalLedsPositions)
    val deviceAttitude = attitude?.map {
        it.toDouble()
    }?.toList()

    val orientation = if (isPortrait) "portrait" else "landscape"
    val layout = Layout(
        attitude = deviceAttitude,
        ledsPositions = coords,
        orientation = orientation,
        fieldOfViewScale = 1
    )
    val width = camera?.getPreviewWidth()
    val height = camera?.getPreviewHeight()
    // With a start time, the format pattern runs in UTC and appends a literal Z; a null start time
    // stays null.
    val startTime = sessionStartTime?.let {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(it))
    }
    // Adds 0 to the caller's set, which it mutates, so the metadata always lists 0 as a
    // discontinuity.
    discontinuities.add(0)
    // Any Throwable from reading the focal length becomes null instead of failing the whole
    // result.
    val lensFocalLength = try {
         camera?.getFocalLength(isPortrait)?.toDouble()
    } catch (ignore: Throwable) {
        null
    }

    val appInfo = AppInfo(
        version = AppUtil.getVersionCode(context).toString(),
        appId = context.getString(R.string.app_name),
        formatVersion = AppUtil.getVersionName(context),
    )

    //filter duplicates and sort the list
    val sortedDiscontinuities = discontinuities.toSortedSet().toList()
    val cameraFov = camera?.getFieldOfView(isPortrait)
    val cameraISO = camera?.getISO()

    // Portrait lists height first, so a 1920 by 1080 preview gives "{1080, 1920}" in portrait and
    // "{1920, 1080}" in landscape. With no camera it becomes "{null, null}".
    val resolution = "{${if (isPortrait) height else width}, ${if (isPortrait) width else height}}"

    val metadata = SessionMetadata(
        appInfo = appInfo,
        stageMode = "3d-reconstruction",
        cameraFov = cameraFov,
        cameraISO = cameraISO,
        resolution = resolution,
        discontinuities = sortedDiscontinuities,
        os = "Android ${Build.VERSION.RELEASE}",
        lensFocalLength = lensFocalLength,
        startTime = startTime,
        targetStrip = device.toTargetStrip(context)
    )
    // Starts with one layout; update can append more layouts to the returned results later.
    val results: MutableList<Layout> = mutableListOf()
    results.add(layout)
    return MappingResults(
        results = results,
        metadata = metadata
    )
}
