/*
 * Immutable data holder bundling a BluetoothDevice with a name and an rssi value.
 */
package com.dorvonix.model

import android.bluetooth.BluetoothDevice

data class BluFiDevice(val device: BluetoothDevice, val name: String, val rssi: Int)
