/*
 * Builds the gallery's connection-and-permission model by pairing a device summary with its device
 * entity and carrying the permission flag along.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

/**
 * The optional second summary in the triple is ignored; only the first and third elements reach
 * the model.
 */
suspend fun toConnectionAndPermissionModel(
    devices: Triple<DeviceSummaryEntity, DeviceSummaryEntity?, DorvonixDeviceEntity>,
    permissionGranted: Boolean
): HorizontalGalleryViewModel.ConnectionAndPermissionModel = HorizontalGalleryViewModel.ConnectionAndPermissionModel(
    devices.first to devices.third,
    permissionGranted
)
