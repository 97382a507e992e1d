/*
 * View contract for the horizontal effect list: a loader dialog, errors that hand back positive
 * and negative callbacks, movie upload success with a host or failure, a compiling flag with its
 * setter, and a delete result.
 */
package com.dorvonix.interfaces

import android.content.Context
import android.os.Bundle
import com.dorvonix.model.EffectsGallery

interface IHorizontalEffectListGallery {

    fun updateDorvonixDevice(context: Context?)

    fun showLoaderDialog(cancelable: Boolean)

    fun hideDialog()

    fun addEffect(effectsGallery: EffectsGallery)

    fun recompileScriptAfterEditFinish()

    fun applyEffectNotEnoughDorvonixMemory()

    fun showError(positiveCallback: () -> Unit, negativeCallback: () -> Unit)

    fun uploadMovieSuccess(host: String)

    fun uploadMovieError(exception: Exception? = null, closeDetail: Boolean = true)

    val isCompiling: Boolean

    fun compiling(value: Boolean)

    fun effectDeleted(success: Boolean, params: Bundle?)
}
