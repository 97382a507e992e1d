/*
 * Shows an error through the fragment with two callbacks: one repeats the stripe upload, and the
 * other restarts the selected effect's animator.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

internal class ShowUploadWithUuidError(
	private val presenter: HorizontalEffectListGalleryPresenter,
	private val device: DorvonixDevice,
	private val animator: StripeAnimator,
	private val duration: Double,
	private val stripes: List<Stripe>,
	private val listener: NetworkClient.GenericResponseListener
) : () -> Unit {

	override fun invoke() {
		// Unlike the options variant, the second callback here is ResumeSelectedEffect rather than
		// IgnoreError.
		presenter.fragment.showError(
			RetryUploadWithUuid(presenter, device, animator, duration, stripes, listener),
			ResumeSelectedEffect(presenter)
		)
	}
}
