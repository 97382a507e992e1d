/*
 * A blend setting read from JSON, made of a nullable mode and a nullable numeric value.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectBlendLocal(
    @Json(name = "type")
    var type: Type?,

    @Json(name = "value")
    var value: Double?
) {
    @JsonClass(generateAdapter = false)
    enum class Type {
        NORMAL,
        MULTIPLY,

        /**
         * Read and written as "burn"; the other constants use their own names.
         */
        @Json(name = "burn")
        COLOR_BURN,

        DIFFERENCE,
        SCREEN,
        CHMAX
    }
}
