/*
 * Pairs gallery effects with a layout string and supports Java serialization.
 */
package com.android.app.entity

import com.android.app.entity.effect.GalleryEffectEntity

import java.io.Serializable

data class DeviceModel(
    val effects: List<GalleryEffectEntity>,
    val layout: String
) : Serializable
