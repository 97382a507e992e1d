/*
 * Bundles the inputs for an effect preview: render type, patterns and config, plus an optional raw
 * byte buffer and changeable display options whose defaults apply when a caller omits them.
 */
package com.android.app.entity.effect

import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import java.io.Serializable
import kotlin.UByteArray

data class EffectPreviewUI(
    val renderType: RenderType,
    val patterns: List<EffectPatternEntity> = emptyList(),

    val config: EffectConfigEntity,
    var buffer: UByteArray? = null,
    var fadeType: CustomEffectEntity.FadeType = CustomEffectEntity.FadeType.none,
    var isSingleRow: Boolean = false,
    var gridSize: Int? = null,

    val imageIndex: Float = 0.25f,
    var pixelSize: Double? = null,
    var duration: Float = 5.0f,
) : Serializable {

    /**
     * Enum values serialize by name, so reordering them keeps stored data readable but renaming
     * one does not.
     */
    enum class RenderType {
        OPEN_GL, CPU, BUFFER_CPU, STILL_IMAGE, STILL_FRAME, PROGRESS
    }
}
