/*
 * Serializable, mutable record of whether an effect is compiled for preview and for the device,
 * with its related ids and file name.
 */
package com.android.app.entity.effect

import java.io.Serializable

data class CacheEffectEntity(
    var previewCompiled: Boolean = false,
    var deviceCompiled: Boolean = false,
    var nativeEffectId: String = "",
    var previewAnimationFileName: String = "",
    var compiledUuid: String = ""
) : Serializable
