/*
 * Serializable value of four integers that serves as the area of EffectTransformEntity.
 */
package com.android.app.entity.effect

import java.io.Serializable

data class EffectTransformAreaEntity(
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int
) : Serializable
