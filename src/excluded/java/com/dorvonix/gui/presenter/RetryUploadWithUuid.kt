/*
 * Captures one stripe-based upload, so invoking it repeats the same call to the presenter.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

internal class RetryUploadWithUuid(
	private val presenter: HorizontalEffectListGalleryPresenter,
	private val device: DorvonixDevice,
	private val animator: StripeAnimator,
	private val duration: Double,
	private val stripes: List<Stripe>,
	private val listener: NetworkClient.GenericResponseListener
) : () -> Unit {
	override fun invoke() {
		// Selects the uploadWithUUID overload that takes the animator and stripe list rather than
		// raw data.
		presenter.uploadWithUUID(device, animator, duration, stripes, listener)
	}
}
