/*
 * Shows an error through the presenter's fragment, with a retry callback built from the stored
 * upload arguments.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

internal class ShowUploadWithOptionsError(
	private val presenter: HorizontalEffectListGalleryPresenter,
	private val device: DorvonixDevice,
	private val duration: Double,
	private val count: Int?,
	private val sourceUuid: String?,
	private val fileName: String?,
	private val data: ByteArray?,
	private val listener: NetworkClient.GenericResponseListener
) : () -> Unit {

	override fun invoke() {
		// A new RetryUploadWithOptions is built on each invocation; IgnoreError, the second
		// callback, does nothing.
		presenter.fragment.showError(
			RetryUploadWithOptions(presenter, device, duration, count, sourceUuid, fileName, data, listener),
			IgnoreError
		)
	}
}
