/*
 * Presenter contract behind the horizontal effect list. It sets movie effects, recompiles scripts
 * from edited JSON settings, uploads and deletes the current effect, and streams single LED
 * colors. It also exposes the list, selection, source-kind flags, device and palette renderer that
 * the view reads.
 */
package com.dorvonix.interfaces

import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import org.json.JSONObject

interface IHorizontalEffectListGalleryPresenter {

    fun setMovieEffect(useShopFlag: Boolean)

    /**
     * Unlike recompileScriptAfterEdit, it also takes a device BSSID and a name alongside the
     * settings.
     */
    fun recompileScriptAfterEditCustom(effectSettings: JSONObject, deviceBssid: String, name: String)

    fun recompileScriptAfterEdit(effectSettings: JSONObject)

    fun uploadEffect()

    fun streamColor(color: Led?, first: Boolean)

    fun getEffectsGalleryList(): ArrayList<EffectsGallery>?

    fun setEffectsGalleryList(value: ArrayList<EffectsGallery>?)

    fun getSelectedEffect(): EffectsGallery?

    val isCustomEffect: Boolean

    val isDownloadEffect: Boolean

    val isNativeEffect: Boolean

    val dorvonixDevice: DorvonixDevice

    fun setUdpStripeRenderPalette(udpStripeRenderPalette: UdpStripeRender?)

    fun getUdpStripeRenderPalette(): UdpStripeRender?

    fun hasSetting(): Boolean

    fun getSelectedEffectIndex(): Int

    fun setSelectedEffectIndex(value: Int)

    fun isSelected(effectsGallery: EffectsGallery): Boolean

    fun deleteCurrentEffect()
}
