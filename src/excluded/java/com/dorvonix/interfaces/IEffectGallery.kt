/*
 * Callbacks a gallery screen receives: an effect of one source kind (native, downloaded, custom or
 * local) added at a list index, a refresh of one index that may open its detail, device refreshes
 * and a plain error.
 */
package com.dorvonix.interfaces

import android.content.Context
import com.dorvonix.model.EffectsGallery

interface IEffectGallery {

    fun showError()

    fun addedNativeEffect(index: Int, effectsGallery: EffectsGallery, updateList: Boolean = true, viewIndex: Int = -1)

    fun addedDownloadedEffect(index: Int, effectsGallery: EffectsGallery)

    fun addedCustomEffect(index: Int, effectsGallery: EffectsGallery)

    fun addedLocalEffect(index: Int, effectsGallery: EffectsGallery)

    fun updateEffectGallery(index: Int, context: Context, openDetail: Boolean, isDownloaded: Boolean)

    fun updateDorvonixDevice(context: Context)

}
