/*
 * Folds two kinds of effect record into one flat shape so both can be handled alike; the
 * companion's from overloads map each source, and isStore reads the mapped category.
 */
package com.android.app.entity

import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity

data class GenericEffectEntity (
    val uuid: String?,
    val title: String?,
    val compatibleLayouts: List<String>?,
    val type: String? = null,
    val category: String? = null
) {
    companion object {
        /**
         * Uses title, falling back to name when title is null; the other fields copy across.
         */
        fun from(effectEntity: EffectEntity): GenericEffectEntity {
            return GenericEffectEntity(
                uuid = effectEntity.uniqueId,
                title = effectEntity.title ?: effectEntity.name,
                compatibleLayouts = effectEntity.compatibleLayouts,
                type = effectEntity.type,
                category = effectEntity.category
            )
        }

        /**
         * Leaves category and type null, so the result's isStore is always false.
         */
        fun from(fxEffect: CustomEffectEntity): GenericEffectEntity {
            return GenericEffectEntity(
                uuid = fxEffect.uuid,
                title = fxEffect.name,
                compatibleLayouts = fxEffect.layoutType,
                category = null,
                type = null,
            )
        }
    }

    fun isStore(): Boolean {
        return this.category == "store"
    }

}
