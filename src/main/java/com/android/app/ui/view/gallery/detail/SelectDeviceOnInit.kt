/*
 * Records the device on the view model and publishes it to observers of the selected device.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.DorvonixDeviceEntity

suspend fun HorizontalGalleryViewModel.selectDeviceOnInit(
    device: DorvonixDeviceEntity
) {
    this.device = device
    selectedDevice.postValue(device)
}
