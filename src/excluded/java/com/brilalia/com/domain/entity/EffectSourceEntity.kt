/*
 * Mutable record describing an effect source: content, layouts, LED profiles, name, type and
 * parameters.
 */
package com.brilalia.com.domain.entity

data class EffectSourceEntity(
    var content: String?,
    var layoutType: List<EffectLayoutType>?,
    var ledProfiles: List<String>?,
    var name: String?,
    var type: EffectSourceType,
    var uuid: String?,
    var effectParams: String?
)
