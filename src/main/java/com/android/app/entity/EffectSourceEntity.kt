/*
 * Mutable description of an effect source in which every field except type may be null.
 */
package com.android.app.entity

import com.android.app.entity.effect.EffectSourceParamsEntity
import com.android.app.entity.effect.EffectType

data class EffectSourceEntity (
    var content: String?,
    var layoutType:List<EffectLayoutType>?,
    var ledProfiles: List<Led.Profile>?,
    var name: String?,
    var type: String,
    var uuid: String?,
    var category: String?,
    var effectParams: EffectSourceParamsEntity?,
    var effectTags : List<String>? = null) {

    /**
     * Computed on every read by passing the raw type string to EffectType.from, so changing type
     * changes this too.
     */
    val type_2: EffectType get() = EffectType.from(type)
}
