/*
 * Bundles an effect with a map of transforms keyed by string and the path it was imported from.
 */
package com.android.app.entity.effect

import com.android.app.entity.wizard.effect.EffectEntity

data class EffectImportEditBundleEntity(
    val entity: EffectEntity,
    val transform: Map<String, EffectTransformEntity>,
    val sourcePath: String,
)
