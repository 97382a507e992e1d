/*
 * Continues an effect upload once a uuid is known. With a uuid, the stripe is turned off and the
 * stripes are uploaded with the animation title and frame time. Without one, the listener gets an
 * error, or nothing happens when there is no listener.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

internal class UploadWithUuidCallback(private val presenter: HorizontalEffectListGalleryPresenter,
                             private val animator: StripeAnimator, private val device: DorvonixDevice,
                             private val frameTime: Double, private val stripes: List<Stripe>,
                             private val listener: NetworkClient.GenericResponseListener?) : (String?) -> Unit {

    override fun invoke(uuid: String?) {
        when {
            uuid != null -> {
                // The animation title is passed as null when the animator has no animation.
                NetworkClient.turnStripeOffAndUpload(presenter.context, uuid, animator.animation?.title, device, frameTime, stripes, listener)
            }
            // This is checked only after the uuid branch, so a listener is told of an error only
            // when no uuid arrived.
            listener != null -> {
                listener.onError(Exception("effect not saved"))
            }
            else -> {
                // ignored
            }
        }
    }
}
