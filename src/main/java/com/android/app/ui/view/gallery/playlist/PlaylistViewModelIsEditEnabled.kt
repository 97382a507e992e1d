/*
 * Decides whether playlist editing is enabled from the first device's status, the connection and
 * playback.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

/**
 * Evaluates as (first ONLINE and connected) or playing, so playing enables editing even offline;
 * the second and third devices are ignored.
 */
internal fun isEditEnabled(
  devices: Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>, isPlaying: Boolean, isConnected: Boolean
) = devices.first.status == DeviceStatus.ONLINE && isConnected || isPlaying
