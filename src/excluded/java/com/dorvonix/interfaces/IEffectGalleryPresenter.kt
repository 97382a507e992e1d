/*
 * Presenter contract for the effect gallery. It loads native effects and asset scripts through a
 * FragmentActivity and recompiles an effect by index. It holds the effect list, selected index,
 * favorite flag and device as state, from which selectedEffect is read.
 */
package com.dorvonix.interfaces

import androidx.fragment.app.FragmentActivity
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.DorvonixDevice

interface IEffectGalleryPresenter {

    fun loadAllNativeEffects(activity: FragmentActivity)

    fun loadAllScriptsFromAssets(activity: FragmentActivity)

    fun recompileEffect(index: Int)

    /**
     * Takes a string effect and the previous list and may return no effect.
     */
    fun addFavoriteEffect(stringEffect: String?, oldEffectGalleryList: List<EffectsGallery>): EffectsGallery?

    var showFavorite: Boolean

    fun setEffectSelectedName(value: String?)

    var effectsGalleryList: ArrayList<EffectsGallery>?

    var selectedEffectIndex: Int

    val selectedEffect: EffectsGallery?

    fun selectedEffectExist(): Boolean?

    fun stopAllEffects()

    var dorvonixDevice: DorvonixDevice?
}
