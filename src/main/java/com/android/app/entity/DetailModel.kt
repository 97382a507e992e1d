/*
 * Pairs a device with its layout so both travel together.
 */
package com.android.app.entity

class DetailModel(
    val device: DorvonixDeviceEntity,
    val deviceLayout: DeviceLayoutEntity
)
