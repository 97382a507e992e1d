/*
 * Holds one stored custom effect as a Moshi-serializable record that is also java.io.Serializable.
 * Every property has a default, so JSON missing a key still decodes. Only uuid and category may be
 * null.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CustomEffectLocal(
    @Json(name = "uuid")
    var uuid: String? = null,
    @Json(name = "name")
    var name: String = "",
    @Json(name = "tags")
    var tags: List<String> = listOf(),
    @Json(name = "duration")
    var duration: Float = DEFAULT_DURATION,
    @Json(name = "fadeType")
    var fadeType: CustomEffectEntity.FadeType = CustomEffectEntity.FadeType.none,
    @Json(name = "patterns")
    val patterns: MutableList<EffectPatternLocal> = mutableListOf(),
    @Json(name = "isReadOnly")
    var isReadOnly: Boolean = false,
    @Json(name = "layoutType")
    val layoutType: List<String> = listOf(),
    @Json(name = "category")
    var category: String? = null
) : Serializable {
    companion object {
        /**
         * Used for duration when the stored JSON has no duration key.
         */
        const val DEFAULT_DURATION = 5f
    }
}
