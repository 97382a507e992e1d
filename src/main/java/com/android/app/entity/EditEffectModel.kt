/*
 * Pairs an effect entity with its byte buffer and a preview buffer that defaults to empty.
 */
package com.android.app.entity

import com.android.app.entity.wizard.effect.EffectEntity

import java.io.Serializable

class EditEffectModel(
    val entity: EffectEntity,
    val buffer: ByteArray,
    val previewBuffer: ByteArray = byteArrayOf()
) : Serializable
