/*
 * Models a device's point layout: its coordinates, a source kind, a synthesized flag and two
 * aspect ratios, and is Java-serializable, with resolution marked transient so it is excluded. New
 * layouts go through createNewLayout, which derives the uuid from the coordinates and replaces
 * non-positive aspect ratios with 1.0. Row and column counts are computed once at construction.
 * The predicates classify source and geometry without regard to case, and isSameLayout compares
 * two layouts on content rather than database fields.
 */
package com.android.app.entity

import android.util.Size
import com.dorvonix.extensions.toMd5Uuid
import java.io.Serializable
import java.util.Locale

data class DeviceLayoutEntity(
    val uuid: String = "",
    val coordinates: List<CoordinateEntity>? = null,
    val source: String? = null,
    val synthesized: Boolean? = null,
    val aspectXY: Double = 1.0,
    val aspectXZ: Double = 1.0,
    val created: String? = null,
    var geometry: String? = null,
    val id: String? = null,
    val name: String? = null,
    val objectId: String? = null,
    val updated: String? = null,
    val imageUrl: String? = null,
    val objectUuid: String,
    val deviceMac: String? = null,
    @Transient val resolution: Size? = null
) : Serializable {

    companion object {

        fun createNewLayout(
            coordinates: List<CoordinateEntity>,
            synthesized: Boolean,
            objectUuid: String,
            aspectXY: Double = 1.0,
            aspectXZ: Double = 1.0,
            source: String? = null,
            deviceMac: String? = null,
            geometry: String? = null,
            resolution: Size? = null
        ): DeviceLayoutEntity {

            val layoutUUID = getLayoutUUID(coordinates)
            // Zero or negative ratios fall back to 1.0, so -2.0 becomes 1.0 while 0.5 is kept.
            val finalAspectXY = if (aspectXY <= 0) 1.0 else aspectXY
            val finalAspectXZ = if (aspectXZ <= 0) 1.0 else aspectXZ
            return DeviceLayoutEntity(
                uuid = layoutUUID,
                source = source,
                coordinates = coordinates,
                synthesized = synthesized,
                aspectXY = finalAspectXY,
                aspectXZ = finalAspectXZ,
                geometry = geometry,
                objectUuid = objectUuid,
                deviceMac = deviceMac,
                resolution = resolution
            )
        }

        // Builds a stable UUID from the MD5 of the formatted coordinate list; empty on failure
        fun getLayoutUUID(coordinates: List<CoordinateEntity>): String {
            return runCatching {
                var uuid = ""
                coordinates.forEach {
                    // Locale.ENGLISH keeps a dot as the decimal separator on every device, so
                    // (1.0, 2.5, 0.0) always yields "(1.00, 2.50, 0.00);". Points that differ only
                    // beyond two decimals hash alike, and reordering the list changes the uuid.
                    uuid += "(" + String.format(Locale.ENGLISH, "%.02f", it.x) + ", " + String.format(
                        Locale.ENGLISH, "%.02f", it.y
                    ) + ", " + String.format(Locale.ENGLISH, "%.02f", it.z) + ");"
                }
                uuid.toMd5Uuid()
            }.getOrElse { "" }
        }
    }

    /**
     * Counts distinct y values, so points at y = 0, 0, 1 give 2 rows; null coordinates give 0.
     * Being an initializer, it never follows later changes.
     */
    val rowCount: Int = coordinates
        ?.groupBy { it.y }
        ?.mapValues { it.value.size }
        ?.count() ?: 0

    /**
     * Counts distinct x values in the same way.
     */
    val columnCount: Int = coordinates
        ?.groupBy { it.x }
        ?.mapValues { it.value.size }
        ?.count() ?: 0

    fun is3D(): Boolean {
        return source.equals("3D", true)
    }

    fun is2D(): Boolean {
        return source.equals("2D", true)
    }

    fun isPixelArt(): Boolean {
        return geometry?.lowercase() == "pixelart"
    }

    fun isLinear(): Boolean {
        return source.equals("linear", true)
    }

    fun isLinearOrVertical(): Boolean {
        // A null source becomes "" and so matches none of the three kinds.
        return when (source?.lowercase() ?: "") {
            "linear",
            "vertical",
            "fixedtree" -> true
            else -> false
        }
    }


    fun allowsGifImporter(): Boolean {
        return isMapped() && !isLinear()
    }

    fun isEmpty(): Boolean {
        return coordinates.isNullOrEmpty()
    }

    /**
     * A null synthesized flag counts as mapped.
     */
    fun isMapped(): Boolean {
        return synthesized != true
    }

    fun isSameLayout(layout: DeviceLayoutEntity): Boolean {
        // List equality is order-sensitive. Uuids are compared without regard to case, and a null
        // geometry matches an empty one through the ?: "" branch.
        return this.coordinates == layout.coordinates
                && this.synthesized == layout.synthesized
                && this.source.equals(layout.source, true)
                && this.uuid.lowercase() == layout.uuid.lowercase()
                && (this.geometry == null && layout.geometry == null || (this.geometry ?: "").lowercase()
            .equals((layout.geometry ?: "").lowercase(), true))
    }

    override fun toString(): String {
        // Coordinates are reported only as their count.
        return "uuid: " + uuid +
                ", objectUuid: " + objectUuid + ", synthesized: " + synthesized +
                ", source: " + source + ", aspectXY: " + aspectXY +
                ", aspectXZ: " + aspectXZ + ", created: " + created + ", geometry: " + geometry +
                ", id: " + id + ", name: " + name + ", objectId: " + objectId +
                ", updated: " + updated + ", imageUrl: " + imageUrl + ", deviceMac: " + deviceMac +
                ", coordinates: " + coordinates?.size
    }
}
