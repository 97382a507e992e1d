/*
 * Serializable, mutable record of two compile flags and three identifier strings, defaulting to
 * false and empty.
 */
package com.brilalia.com.domain.entity

import java.io.Serializable

data class CacheEffectEntity(
    var previewCompiled: Boolean = false,
    var deviceCompiled: Boolean = false,
    var nativeEffectId: String = "",
    var previewAnimationFileName: String = "",
    var compiledUuid: String = "",
): Serializable
