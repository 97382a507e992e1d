/*
 * Immutable record of a shader: its identity, render script, optional effect pattern config,
 * render parameters and body, and pattern type.
 */
package com.android.app.entity.wizard.shader

import com.android.app.entity.wizard.effect.EffectPatternEntity

data class ShaderEntity(
    val id: String,
    val name: String,
    val renderScript: String,

    val config: EffectPatternEntity?,

    val renderInjectedParameters: List<String>,
    val renderDefaultParameters: List<String>,
    val renderBody: String,
    val effectPatternType: EffectPatternEntity.Type,
) {

    /**
     * Only config is duplicated, through its own deepCopy; the lists and strings are shared with
     * the original.
     */
    fun deepCopy() = ShaderEntity(
        id = id,
        name = name,
        renderScript = renderScript,
        config = config?.deepCopy(),
        renderInjectedParameters = renderInjectedParameters,
        renderDefaultParameters = renderDefaultParameters,
        renderBody = renderBody,
        effectPatternType = effectPatternType
    )

}
