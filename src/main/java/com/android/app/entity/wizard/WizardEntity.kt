/*
 * Pairs an effect config with its mapped flag and optional effect JSON.
 */
package com.android.app.entity.wizard

import com.android.app.entity.wizard.effect.EffectConfigEntity

data class WizardEntity(
    val config: EffectConfigEntity,
    val isMapped: Boolean,
    val effectJson: String = ""
) {
    /**
     * Starts visible only when unmapped; as a body property, data-class equality and copy ignore
     * it.
     */
    var showGrid: Boolean = !isMapped
}
