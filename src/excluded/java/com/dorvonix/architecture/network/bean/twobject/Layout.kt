/*
 * Holds one layout record as nullable strings plus a synthesized flag and a non-null uuid, mapped
 * for Gson by the SerializedName keys and for Moshi by LayoutJsonAdapter. Callers read sanitized
 * aspect ratios from the two computed properties, and compare layouts with either hasSameCoords or
 * the stricter isSameLayout.
 */
package com.dorvonix.architecture.network.bean.twobject

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import com.dorvonix.extension.MappingUtils
import org.json.JSONArray

@JsonClass(generateAdapter = true)
data class Layout(

        /** aspect ratio XY
         */
        @SerializedName("aspectXY") var aspectXY: String? = null,

        /** aspect ratio XZ
         */
        @SerializedName("aspectXZ") var aspectXZ: String? = null,

        /** Layout coordinates
         */
        @SerializedName("coords") var coords: String? = null,

        /** Creation Date
         */
        @SerializedName("created") var created : String? = null,

        /** Original device geometry that layout file has been created for
         */
        @SerializedName("geometry") var geometry : String? = null,

        /** Cloud ID
         */
        @SerializedName("id") var id : String? = null,

        /** Layout name
         */
        @SerializedName("name") var name : String? = null,

        /** User account ID
         */
        @SerializedName("objectId") var objectId : String? = null,

        /** Source coordinates
         */
        @SerializedName("source") var source: String? = null,

        /** Generated layout
         */
        @SerializedName("synthesized") var synthesized : Boolean? = null,

        /** Update Date
         */
        @SerializedName("updated") var updated : String? = null,

        /** layout file uuid
         */
        @SerializedName("uuid") var uuid : String = ""

) {

    companion object {
        /**
         * Only coords and synthesized are set, so every other field keeps its default: uuid is the
         * empty string and id is null.
         */
        fun JSONArray.toLayout(isSynth: Boolean?) : Layout {
            return Layout().apply {
                coords = MappingUtils.asString(this@toLayout)
                synthesized = isSynth
            }
        }
    }

    /**
     * Falls back to 1f when aspectXY is null, unparseable, zero, negative or NaN; "1.5" gives
     * 1.5f, while "-2" or "abc" gives 1f.
     */
    val aspectRatioXY : Float
        get()  = aspectXY?.toFloatOrNull().takeIf { it != null && it > 0f && !it.isNaN() } ?: 1f

    val aspectRatioXZ : Float
        get()  = aspectXZ?.toFloatOrNull().takeIf { it != null && it > 0f && !it.isNaN() } ?: 1f

    fun hasSameCoords(other: Layout) = this.coords.equals(other.coords, ignoreCase = true)

    /**
     * Ignores id, name, dates, geometry, objectId and the aspect fields. Two null coords or two
     * null sources count as equal, and the uuids match regardless of case.
     */
    fun isSameLayout(other: Layout) : Boolean {
        return hasSameCoords(other) &&
                this.synthesized == other.synthesized &&
                this.source.equals(other.source, ignoreCase = true) &&
                this.uuid.lowercase() == other.uuid.lowercase()
    }
}
