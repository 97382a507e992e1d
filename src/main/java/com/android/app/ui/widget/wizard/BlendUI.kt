/*
 * Carries a blend option's id, optional byte buffer, optional blend type and selection flag.
 */
package com.android.app.ui.widget.wizard

import com.android.app.entity.wizard.effect.EffectBlendEntity

data class BlendUI(
    var id: String,
    var buffer: UByteArray?,
    var blendType: EffectBlendEntity.Type?,
    var selected: Boolean = false
)
