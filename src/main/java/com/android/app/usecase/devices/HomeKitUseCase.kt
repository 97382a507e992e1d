/*
 * Decides HomeKit support: the firmware string must parse and the product code must resolve, else
 * false; the private overload then applies generation, firmware and ppid rules.
 */
package com.android.app.usecase.devices

import com.android.app.datasource.ProductDataSource
import com.dorvonix.utility.Version
import javax.inject.Inject
import com.android.app.entity.DorvonixDeviceEntity

class HomeKitUseCase @Inject constructor(
    private val products: ProductDataSource,
) {
    companion object {
        val MIN_FW = Version.fromString("2.8.3") ?: Version(0, 0, 0)
    }
    fun isSupported(device: DorvonixDeviceEntity): Boolean {
        return Version.fromString(device.firmwareVersion)?.let { version ->
            products.getProductForDorvonixDevice(device.productCode)?.let { product ->
                isSupported(product.ppid, device.isGen2, device.isSquares, version)
            } ?: false
        } ?: false
    }
    private fun isSupported(ppid: String?, isGen2: Boolean, isSquares: Boolean, firmwareVersion: Version): Boolean {
        // Order matters: non-Gen2 fails, then firmware below MIN_FW; Squares pass regardless of
        // ppid, others need a non-empty ppid, null failing.
        return if (!isGen2) false
        else if (firmwareVersion < MIN_FW) false
        else if (isSquares) true
        else ppid?.isNotEmpty() ?: false
    }
}
