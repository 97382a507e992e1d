/*
 * Pairs a BluetoothDevice with a name and an rssi value.
 */
package com.android.app.ui.model.bluetooth

import android.bluetooth.BluetoothDevice

data class BluFiDevice(
    val device: BluetoothDevice,
    val name: String,
    val rssi: Int
)
