/*
 * Streams a token update and then a solid colour frame. With addEveryToken, every map entry is
 * added to or updated on render; otherwise only the first entry's value goes to the presenter's
 * palette render. The frame is always drawn on the presenter's palette render, which is skipped
 * when that is null.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice

internal class StreamColorCallback(private val addEveryToken: Boolean, private val render: UdpStripeRender,
                          private val device: DorvonixDevice, private val led: Led,
                          private val presenter: HorizontalEffectListGalleryPresenter) : (Map<String, String>) -> Unit {

    override fun invoke(map: Map<String, String>) {
        if (addEveryToken) {
            for ((key, value) in map) {
                render.addOrUpdateToken(key, value)
            }
        } else {
            val item = map.entries.firstOrNull()

            if (item != null) {
                item.value?.let {
                    presenter.udpStripeRenderPalette?.updateToken(it)
                }
            }
        }

        val stripe = Stripe()
        // The array holds numberOfLeds references to the same Led instance; zero LEDs gives an
        // empty stripe.
        val leds: Array<Led> = Array(device.numberOfLeds) { led }

        stripe.leds = leds

        presenter.udpStripeRenderPalette?.render(stripe)
    }
}
