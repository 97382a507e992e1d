/*
 * Serializable holder for a device's gallery effects list and layout text, both empty by default.
 */
package com.brilalia.com.presentation.model

import java.io.Serializable

data class DeviceModel(
    var effects: MutableList<EffectsGalleryModel> = mutableListOf(),
    var layout: String = ""
)
    : Serializable {}
