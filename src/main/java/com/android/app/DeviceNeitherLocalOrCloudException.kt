/*
 * Exception for a device that is connected neither locally nor through the cloud.
 */
package com.android.app

import com.android.app.entity.DorvonixDeviceEntity

class DeviceNeitherLocalOrCloudException(device: DorvonixDeviceEntity) : Throwable(message = "Device:${device.deviceName}-${device.macAddress} is neither connected local or connected in cloud")
