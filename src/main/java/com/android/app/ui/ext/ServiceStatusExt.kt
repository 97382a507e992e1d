package com.android.app.ui.ext

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Null when the device has no Bluetooth adapter; otherwise whether Bluetooth is switched on.
 */
fun checkBluetoothServiceStatus(context: Context): Boolean? {
    val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        ?: return null
    return adapter.isEnabled
}

/**
 * Null when there is no location service; otherwise whether location is switched on.
 */
fun checkLocationServiceStatus(context: Context): Boolean? {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        ?: return null
    return LocationManagerCompat.isLocationEnabled(locationManager)
}
