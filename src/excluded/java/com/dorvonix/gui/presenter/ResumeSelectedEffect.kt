/*
 * Restarts the selected effect's stripe animator; does nothing if either is null.
 */
package com.dorvonix.gui.presenter

internal class ResumeSelectedEffect(
	private val presenter: HorizontalEffectListGalleryPresenter
) : () -> Unit {
	override fun invoke() {
		presenter.selectedEffect?.stripeAnimator?.start()
	}
}
