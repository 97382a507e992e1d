/*
 * Captures the arguments of one upload, so invoking it repeats the same presenter call unchanged.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

internal class RetryUploadWithOptions(
	private val presenter: HorizontalEffectListGalleryPresenter,
	private val device: DorvonixDevice,
	private val duration: Double,
	private val count: Int?,
	private val sourceUuid: String?,
	private val fileName: String?,
	private val data: ByteArray?,
	private val listener: NetworkClient.GenericResponseListener
) : () -> Unit {

	/**
	 * Selects the presenter overload that takes count, source uuid, file name and data.
	 */
	override fun invoke() {
		presenter.uploadWithUUID(device, duration, count, sourceUuid, fileName, data, listener)
	}
}
