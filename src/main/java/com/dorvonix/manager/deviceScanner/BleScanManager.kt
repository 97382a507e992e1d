/*
 * Runs a BLE scan that stops itself after 15 seconds and reports to a ScanListener only those
 * devices whose name contains one of the known product prefixes. startScanLeDevice schedules the
 * timed stop on the main-thread handler and starts the scanner, and the shared callback funnels
 * both single and batch results through onLeScan. stopScanLeDevice cancels the pending stop, halts
 * the scan and clears the listener, so the listener must be set again before the next scan reports
 * anything.
 */
package com.dorvonix.manager.deviceScanner

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import com.android.app.Constants
import timber.log.Timber

/**
 * Helper class used to scan for bluetooth low energy devices.
 */
class BleScanManager(
    bluetoothAdapter: BluetoothAdapter,
    var scanListener: ScanListener?
) {

    private var mBluetoothLeScanner: BluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner

    /**
     * Main-looper handler that only carries the scheduled auto-stop, which is why stop can clear
     * every message on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mScanning: Boolean = false

    @SuppressLint("MissingPermission")
    fun startScanLeDevice() {
        Timber.tag(TAG).d("startScanLeDevice")
        // The timeout is posted before the scan starts, so an explicit stop before it fires
        // removes it and it never runs twice.
        mHandler.postDelayed({
            Timber.tag(TAG).d("scan period finished")
            stopScanLeDevice()
        }, DEFAULT_SCAN_PERIOD)
        mScanning = true
        mBluetoothLeScanner.startScan(mLeScanCallback)
        scanListener?.onScanStarted()
    }

    @SuppressLint("MissingPermission")
    fun stopScanLeDevice() {
        Timber.tag(TAG).d("stopScanLeDevice")
        mHandler.removeCallbacksAndMessages(null)
        mScanning = false
        mBluetoothLeScanner.stopScan(mLeScanCallback)
        scanListener?.onScanStopped()
        // Dropping the listener makes any result delivered after stopping a no-op.
        scanListener = null
    }

    private val mLeScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            onLeScan(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            // Each batched result goes through the same filter as a single result.
            results?.let {
                it.forEach {
                    onLeScan(it)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Timber.tag(TAG).w("onScanFailed with errorCode = $errorCode")

            scanListener?.onScanFailed()
        }

        @SuppressLint("MissingPermission")
        private fun onLeScan(scanResult: ScanResult) {
            Timber.tag(TAG).d("scanResult = $scanResult")

            // Prefers the name cached on the device and falls back to the one advertised in the
            // scan record; a device with neither is ignored.
            val deviceName = scanResult.device.name ?: scanResult.scanRecord?.deviceName
            if (deviceName != null) {
                // The match is case-insensitive and on a substring, so a name like "abc-XYZ1"
                // matches a prefix "xyz".
                Constants.ALL_PRODUCT_PREFIX_LIST.forEach {
                    if (deviceName.contains(it, true)) {
                        scanListener?.onDeviceFound(
                            scanResult.device,
                            deviceName,
                            scanResult.rssi
                        )
                        // Stops at the first matching prefix so that one result is reported at
                        // most once.
                        return
                    }
                }
            }
        }
    }

    /**
     * Callback interface called to notify of various BLE scanning related events
     */
    interface ScanListener {

        /**
         * Called when a new device with BLE is discovered during scan
         */
        fun onDeviceFound(
            device: BluetoothDevice,
            name: String,
            rssi: Int
        )

        /**
         * Called when scanning has started
         */
        fun onScanStarted()

        /**
         * Called when scanning has been stopped
         */
        fun onScanStopped()

        /**
         * Called when scanning has failed
         */
        fun onScanFailed()
    }

    /**
     * The period is in milliseconds, as Handler.postDelayed expects.
     */
    companion object {
        private const val TAG = "BleScanManager"

        // Stops scanning after 15 seconds
        private const val DEFAULT_SCAN_PERIOD = 15 * 1000L
    }
}
