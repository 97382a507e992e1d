/*
 * Extension functions on lists of CoordinateEntity that measure a point set's bounding-box aspect,
 * normalize it into fixed ranges, and apply aspect correction, rotation, scaling and translation
 * before writing it out as JSON. Each function returns a new list built with map, or the receiver
 * itself when an early return applies, so calls can be chained and share no state. Some functions
 * build fresh entities from x, y and z alone, while others use copy and keep the remaining fields.
 */
package com.android.app.ext

import com.android.app.entity.CoordinateEntity
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.sin

/**
 * Only one axis changes: an aspect of 0.5 scales x by 0.5 and keeps y, while an aspect of 2 keeps
 * x and divides y by 2.
 */
fun List<CoordinateEntity>.applyAspect(aspectXY: Float): List<CoordinateEntity> {
    val normX = if (aspectXY <= 1) aspectXY else 1f
    val normY = if (aspectXY > 1) aspectXY else 1f
    return this.map { CoordinateEntity(it.x * normX, it.y / normY, it.z) }
}

/**
 * Bounding-box width divided by height, so x spanning 0..4 and y spanning 0..2 gives 2.0.
 */
fun List<CoordinateEntity>.getAspect(): Double =
    ((this.maxByOrNull { it.x }?.x ?: 0.0) - (this.minByOrNull { it.x }?.x ?: 0.0)).absoluteValue /
            ((this.maxByOrNull { it.y }?.y ?: 0.0) - (this.minByOrNull { it.y }?.y ?: 0.0)).absoluteValue

/**
 * Maps x and z to -1..1 around their midpoints and y to 0..1, reversed when flipY is set; z
 * becomes 1.0 when every point shares one z.
 */
fun List<CoordinateEntity>.normalizeCoords(flipY: Boolean): List<CoordinateEntity> {
    val xMin = this.minByOrNull { it.x }?.x ?: 0.0
    val yMin = this.minByOrNull { it.y }?.y ?: 0.0
    val zMin = this.minByOrNull { it.z }?.z ?: 0.0
    val xMax = this.maxByOrNull { it.x }?.x ?: 0.0
    val yMax = this.maxByOrNull { it.y }?.y ?: 0.0
    val zMax = this.maxByOrNull { it.z }?.z ?: 0.0

    // With x from 2 to 6, xMid is 4 and xWidth is 4, so x=6 maps to 1 and x=2 maps to -1.
    val xMid = (xMin + xMax) / 2.0
    val zMid = (zMin + zMax) / 2.0

    val xWidth = (xMin - xMax).absoluteValue
    val yHeight = (yMin - yMax).absoluteValue
    val zWidth = (zMin - zMax).absoluteValue

    // Returns the input unchanged when all x values or all y values are equal, since the width or
    // height would then be a zero divisor.
    if (!(xWidth > 0.0 && yHeight > 0.0)) return this

    return if (flipY) {
        this.map {
            CoordinateEntity(
                x = (it.x - xMid) * 2.0 / xWidth,
                y = (yHeight - (it.y - yMin)) / yHeight,
                z = if (zWidth == 0.0) 1.0 else (it.z - zMid) * 2.0 / zWidth,
                idx = it.idx
            )
        }
    } else {
        this.map {
            CoordinateEntity(
                x = (it.x - xMid) * 2.0 / xWidth,
                y = (it.y - yMin) / yHeight,
                z = if (zWidth == 0.0) 1.0 else (it.z - zMid) * 2.0 / zWidth,
                idx = it.idx
            )
        }
    }
}

fun List<CoordinateEntity>.rotate(angle: Double): List<CoordinateEntity> {
    if (angle == 0.0) return this
    return this.map {
        val x = it.x
        val y = it.y
        val rx = x * cos(angle) + y * sin(angle)
        val ry = x * -sin(angle) + y * cos(angle)
        CoordinateEntity(x = rx, y = ry, z = it.z)
    }
}

fun List<CoordinateEntity>.scale(factorX: Double, factorY: Double): List<CoordinateEntity> {
    return this.map {
        val x = it.x
        val y = it.y
        val sx = x * factorX
        val sy = y * factorY
        CoordinateEntity(x = sx, y = sy, z = it.z)
    }
}

fun List<CoordinateEntity>.scale(factor: Double): List<CoordinateEntity> = scale(factor, factor)

fun List<CoordinateEntity>.translate(xTranslation: Double, yTranslation: Double): List<CoordinateEntity> {
    // Both offsets are doubled before use, and y is subtracted, so a positive yTranslation lowers
    // the points.
    val xt = xTranslation * 2 / 1
    val yt = yTranslation * 2 / 1
    return this.map {
        val tx = it.x + xt
        val ty = it.y - yt
        it.copy(x = tx, y = ty)
    }
}

fun List<CoordinateEntity>.transposeX(
    xOld: Double,
    xLoOld: Double,
    widthOld: Double,
    widthNew: Double,
    xLoNew: Double
): List<CoordinateEntity> {
    return this.map {
        val tx = (xOld - xLoOld) / widthOld * widthNew
        it.copy(x = tx + xLoNew)
    }
}

fun List<CoordinateEntity>.transposeY(): List<CoordinateEntity> {
    return this.map {
        // Remaps y from the range 0..1 to -1..1, so y=0.25 becomes -0.5.
        val ty = (it.y - 0.0) / 1.0 * 2.0
        it.copy(y = ty - 1.0)
    }
}

// Rotates the points by the angle around the reference point (midX, midY).
fun List<CoordinateEntity>.translate(
    angle: Double, midX: Double, midY: Double
): List<CoordinateEntity> {
    if (angle == 0.0) return this
    return this.map {
        val tx = it.x - midX
        val ty = it.y - midY
        val rx = tx * cos(angle) + ty * sin(angle)
        val ry = tx * -sin(angle) + ty * cos(angle)
        CoordinateEntity(x = rx + midX, y = ry + midY, z = it.z)
    }
}

/**
 * Writes one JSON object per point, with keys idx, x, y and z, in list order.
 */
fun List<CoordinateEntity>.toJsonArray(): JSONArray {

    val outerArray = JSONArray()
    this.forEach { offset ->
        val innerArray = JSONObject()
        JSONUtils.put(innerArray, "idx", offset.idx)
        JSONUtils.put(innerArray, "x", offset.x)
        JSONUtils.put(innerArray, "y", offset.y)
        JSONUtils.put(innerArray, "z", offset.z)
        outerArray.put(innerArray)
    }
    return outerArray
}
