/*
 * Runs a Bluetooth LE scan for a fixed period and reports matching devices to a ScanListener. Both
 * single and batch results go through one filter, which keeps only devices whose name contains a
 * known product prefix, ignoring case. Stopping the scan, either by hand or by the timer, notifies
 * the listener and then detaches it.
 */
package com.android.app.manager.deviceScanner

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
 * BleScanManager uses [BluetoothLeScanner]
 */
class BleScanManager(
    bluetoothAdapter: BluetoothAdapter,
    var scanListener: ScanListener?
) {
    /**
     * Taken once from the adapter at construction.
     */
    private var mBluetoothLeScanner: BluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
    /**
     * Runs the stop timer on the main thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mScanning = false

    private val mLeScanCallback: ScanCallback = object : ScanCallback() {

        // Results without a device name or scan-record name are dropped before the prefix check.
        @SuppressLint("MissingPermission")
        private fun onLeScan(scanResult: ScanResult) {

            Timber.tag(TAG).d("scanResult = $scanResult")

            val deviceName = scanResult.device.name ?: scanResult.scanRecord?.deviceName
            deviceName?.let { deviceName ->
                if (Constants.ALL_PRODUCT_PREFIX_LIST.any { deviceName.contains(it, true) }
                    .not()) return

                scanListener?.onDeviceFound(
                    scanResult.device,
                    deviceName,
                    scanResult.rssi
                )
            }
        }

        // Each batched result is filtered the same way as a single result.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            results?.let {
                for (result in it) {
                    onLeScan(result)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Timber.tag(TAG).w("onScanFailed with errorCode = $errorCode")
            scanListener?.onScanFailed()
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            onLeScan(result)
        }
    }

    @SuppressLint("MissingPermission")
    fun startScanLeDevice() {
        Timber.tag(TAG).d("startScanLeDevice")
        // After DEFAULT_SCAN_PERIOD (15 s), stopScanLeDevice runs by itself.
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
        // Cancels the pending timer so that a manual stop does not lead to a second stop later.
        mHandler.removeCallbacksAndMessages(null)
        mScanning = false
        mBluetoothLeScanner.stopScan(mLeScanCallback)
        scanListener?.onScanStopped()
        // After a stop, results and events reach no listener until scanListener is assigned again.
        scanListener = null
    }

    interface ScanListener {
        fun onDeviceFound(device: BluetoothDevice, name: String, rssi: Int)
        fun onScanStarted()
        fun onScanStopped()
        fun onScanFailed()
    }

    companion object {
        private const val TAG = "BleScanManager"
        private const val DEFAULT_SCAN_PERIOD = 15000L
    }
}
