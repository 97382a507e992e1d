/*
 * Wraps a BluFi client over a Bluetooth LE GATT link in coroutine calls that connect to a device,
 * negotiate security, send Wi-Fi configuration, read device status, scan networks and exchange
 * custom data. Each suspend operation sends a request on the current BlufiClient and then
 * suspends, leaving a one-shot listener in a field. The inner callback classes invoke that
 * listener when the client reports a result, and the listener clears its field before resuming.
 * Connecting runs through the private connect(): it posts a timeout, builds a fresh client, waits
 * for the connection, then the MTU change, then security negotiation. Connection changes are also
 * published on connectionStatus, and each listener field holds a single waiter, so operations of
 * the same kind must run one at a time.
 */
package com.dorvonix.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper

import blufi.espressif.BlufiCallback
import blufi.espressif.BlufiClient
import blufi.espressif.params.BlufiConfigureParams
import blufi.espressif.params.BlufiParameter
import blufi.espressif.response.BlufiScanResult
import blufi.espressif.response.BlufiStatusResponse
import blufi.espressif.response.BlufiVersionResponse

import com.dorvonix.entities.responses.TResult

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow


import timber.log.Timber

/**
 * Hilt supplies one shared instance, so the fields below describe the single device link that all
 * callers use.
 */
@Singleton
class BlufiManagerImpl @Inject constructor(
    @ApplicationContext val context: Context
) : BlufiManager {

    /**
     * Set true by onGattConnected and false by onGattDisconnected; isConnected only reads it.
     */
    private var mConnected = false
    /**
     * Replaced on every connection attempt, after the previous client has been closed, so
     * callbacks always arrive from the newest client.
     */
    private var mBlufiClient: BlufiClient? = null
    /**
     * Stored by the public connect so that reconnect and the retries inside the private connect
     * reuse the same device.
     */
    private var mDevice: BluetoothDevice? = null
    /**
     * Counts retries after GATT status 133 within one connect sequence. Example: each failure with
     * 133 raises it from 0 up to 4, and the fifth failure is returned, so a sequence makes at most
     * five attempts.
     */
    private var gattGenericErrorRetries = 0
    /**
     * Chooses the BlufiClient.connect overload that takes BluetoothHandler's handler.
     */
    private var mIsMusicDevice: Boolean = false
    /**
     * Cleared and refilled by every scan result, and this same list instance is what the scan
     * waiter receives.
     */
    private var availableBluFiNetworks: MutableList<BlufiScanResult> = mutableListOf()

    /**
     * Holds only the connection timeout; both onGattConnected and onGattDisconnected remove it
     * with removeCallbacksAndMessages(null).
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Status emissions run here, so the GATT and BluFi callback threads never suspend on emit.
     */
    private val connectionStatusScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Has no replay or buffer, so emit waits for every current subscriber, and a collector that
     * subscribes later misses earlier statuses.
     */
    private val _connectionStatus: MutableSharedFlow<BlufiStatus> = MutableSharedFlow()
    override val connectionStatus: SharedFlow<BlufiStatus> = _connectionStatus.asSharedFlow()

    private var mConnectionSuccessListener: ConnectionCompletedListener? = null

    private var mPostConfiguredListener: PostConfiguredListener? = null

    /**
     * Sends the parameters, then suspends until onPostConfigureParams reports success or a failure
     * code through the listener.
     */
    private suspend fun configure(params: BlufiConfigureParams): TResult<Unit, Int> {
        mBlufiClient?.configure(params)
        return suspendCoroutine { cont ->
            mPostConfiguredListener = object : PostConfiguredListener {
                override fun onPostConfigureFailed(code: Int) {
                    mPostConfiguredListener = null
                    cont.resume(TResult.Failure(code))
                }

                override fun onPostConfigured() {
                    mPostConfiguredListener = null
                    cont.resume(TResult.Success(Unit))
                }
            }
        }
    }

    private var mDeviceStatusListener: DeviceStatusListener? = null

    /**
     * Resumes on the device status report that follows a successful post, not on the post
     * acknowledgement itself. Only a failed post resumes early, with its code.
     */
    private suspend fun configureAndWaitForStatusResponse(
        params: BlufiConfigureParams
    ): TResult<BlufiStatusResponse, Int> {
        mBlufiClient?.configure(params)
        // Both listeners below capture this one continuation; the post listener handles a failure,
        // and the status listener delivers the final result.
        return suspendCoroutine<TResult<BlufiStatusResponse, Int>> { cont ->
            mPostConfiguredListener = object : PostConfiguredListener, DeviceStatusListener {
                override fun onPostConfigureFailed(code: Int) {
                    mPostConfiguredListener = null
                    cont.resume(TResult.Failure(code))
                }

                // A successful post only clears its own listener and leaves the continuation
                // waiting for onDeviceStatusResponse.
                override fun onPostConfigured() {
                    // onDeviceStatusResponse call expected here
                    mPostConfiguredListener = null
                }
            }
            mDeviceStatusListener = object : DeviceStatusListener {
                override fun onDeviceStatusFailed(code: Int) {
                    mDeviceStatusListener = null
                    cont.resume(TResult.Failure(code))
                }

                override fun onDeviceStatusResponse(response: BlufiStatusResponse) {
                    mDeviceStatusListener = null
                    cont.resume(TResult.Success(response))
                }
            }
        }
    }

    private var mNegotiateSecurityListener: NegotiateSecurityListener? = null

    /**
     * Resumes with Success once onNegotiateSecurityResult reports STATUS_SUCCESS, or with Failure
     * carrying that status.
     */
    private suspend fun negotiateSecurity(): TResult<Unit, Int> {
        mBlufiClient?.negotiateSecurity()
        return suspendCoroutine { cont ->
            mNegotiateSecurityListener = object : NegotiateSecurityListener {
                override fun onNegotiateSecurityComplete() {
                    mNegotiateSecurityListener = null
                    cont.resume(TResult.Success(Unit))
                }

                override fun onNegotiateSecurityFailed(code: Int) {
                    mNegotiateSecurityListener = null
                    cont.resume(TResult.Failure(code))
                }
            }
        }
    }

    /**
     * Removes the pending connection timeout, marks the link up and wakes waitForConnected before
     * the Connected status is emitted.
     */
    private fun onGattConnected() {
        Timber.tag(TAG).d("onGattConnected")
        mHandler.removeCallbacksAndMessages(null)
        mConnected = true
        mConnectionSuccessListener?.onSuccess()
        connectionStatusScope.launch {
            _connectionStatus.emit(BlufiStatus.Connected)
        }
    }

    /**
     * Called for GATT failures, the connection timeout (code -1) and BluFi errors. The waiter
     * always receives the failure, but Disconnected is emitted only when the code will not be
     * retried. Example: status 133 with the counter at 2 emits nothing, while the counter at 4
     * emits Disconnected(133).
     */
    private fun onGattDisconnected(errorCode: Int) {
        Timber.tag(TAG).d("onGattDisconnected status=$errorCode")
        mHandler.removeCallbacksAndMessages(null)
        mConnected = false
        mConnectionSuccessListener?.onFailure(errorCode)
        connectionStatusScope.launch {
            if (!shouldRetryConnection(errorCode)) {
                _connectionStatus.emit(BlufiStatus.Disconnected(errorCode))
            }
        }
    }

    private var mPostCustomDataResultListener: PostCustomDataResultListener? = null

    /**
     * Has two stages: the post acknowledgement only signals a failure, and the answer arrives
     * later through onReceiveCustomData. A null answer becomes an empty array, and cancelling the
     * caller clears the listener.
     */
    private suspend fun postCustomData(customData: ByteArray): TResult<ByteArray, Int> {
        mBlufiClient?.postCustomData(customData)
        return suspendCancellableCoroutine { cont ->
            mPostCustomDataResultListener = object : PostCustomDataResultListener {
                override fun onPostCustomDataResult() {
                    // onReceiveCustomDataResult(response) expected later
                }

                override fun onPostCustomDataFailure(code: Int) {
                    mPostCustomDataResultListener = null
                    cont.resume(TResult.Failure(code))
                }

                override fun onReceiveCustomDataResult(response: ByteArray?) {
                    mPostCustomDataResultListener = null
                    cont.resume(TResult.Success(response ?: byteArrayOf()))
                }

                override fun onReceiveCustomDataFailure(code: Int) {
                    mPostCustomDataResultListener = null
                    cont.resume(TResult.Failure(code))
                }
            }
            cont.invokeOnCancellation {
                mPostCustomDataResultListener = null
            }
        }
    }

    /**
     * Sends the request without waiting; the reply is only logged in onDeviceVersionResponse.
     */
    private fun requestDeviceVersion() {
        mBlufiClient?.requestDeviceVersion()
    }

    private var mNetworkListReceivedListener: NetworkListReceivedListener? = null

    /**
     * Resumes with the scan list whatever the scan status is; a failed scan yields the cleared,
     * empty list.
     */
    private suspend fun requestDeviceWifiScan(): List<BlufiScanResult> {
        mBlufiClient?.requestDeviceWifiScan()
        return suspendCoroutine { cont ->
            mNetworkListReceivedListener = object : NetworkListReceivedListener {
                override fun onNetworksListReceived(availableBluFiNetworks: List<BlufiScanResult>) {
                    mNetworkListReceivedListener = null
                    cont.resume(availableBluFiNetworks)
                }
            }
        }
    }

    /**
     * Only status 133 is retried, and only while fewer than 4 retries have been made. Example: a
     * counter of 3 gives true and 4 gives false; -1 from the timeout and every other code give
     * false.
     */
    private fun shouldRetryConnection(errorCode: Int): Boolean {
        return when (errorCode) {
            GATT_GENERIC_ERROR -> {
                gattGenericErrorRetries < GATT_GENERIC_ERROR_RETRIES
            }
            else -> {
                false
            }
        }
    }

    /**
     * Resumes on the first connection outcome, which onGattConnected or onGattDisconnected
     * delivers.
     */
    private suspend fun waitForConnected(): TResult<Unit, Int> = suspendCoroutine { cont ->
        mConnectionSuccessListener = object : ConnectionCompletedListener {
            override fun onSuccess() {
                mConnectionSuccessListener = null
                cont.resume(TResult.Success(Unit))
            }

            override fun onFailure(errorCode: Int) {
                mConnectionSuccessListener = null
                cont.resume(TResult.Failure(errorCode))
            }
        }
    }

    private var mMtuChangedListener: MtuChangedListener? = null

    /**
     * Resumes on any onMtuChanged, whether or not the MTU request succeeded.
     */
    private suspend fun waitForMtuSetting() {
        return suspendCoroutine { cont ->
            mMtuChangedListener = object : MtuChangedListener {
                override fun onMtuChanged() {
                    mMtuChangedListener = null
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * Resets the retry counter and stores the device and flag before starting the sequence; run
     * returns the private connect result.
     */
    override suspend fun connect(device: BluetoothDevice, isMusicDevice: Boolean) = run {
        mDevice = device
        mIsMusicDevice = isMusicDevice
        gattGenericErrorRetries = 0
        connect()
    }

    /**
     * Only asks the client to close. The actual disconnection reaches onGattDisconnected through
     * the GATT callbacks, and exceptions are logged.
     */
    override fun disconnect() {
        try {
            mBlufiClient?.requestCloseConnection()
        } catch (tr: Throwable) {
            Timber.e(tr.cause, "BlufiManager disconnect error ${tr.message}")
        }
    }

    /**
     * Resumes with the next status report or its failure code; a successful report with a null
     * body leaves it waiting.
     */
    override suspend fun getDeviceStatus(): TResult<BlufiStatusResponse, Int> {
        mBlufiClient?.requestDeviceStatus()
        return suspendCoroutine { cont ->
            mDeviceStatusListener = object : DeviceStatusListener {
                override fun onDeviceStatusResponse(response: BlufiStatusResponse) {
                    mDeviceStatusListener = null
                    cont.resume(TResult.Success(response))
                }

                override fun onDeviceStatusFailed(code: Int) {
                    mDeviceStatusListener = null
                    cont.resume(TResult.Failure(code))
                }
            }
        }
    }

    override suspend fun getNetworksList(): List<BlufiScanResult> {
        return requestDeviceWifiScan()
    }

    /**
     * Sends a fixed two-byte custom-data request and returns the raw bytes the device answers
     * with, without parsing them.
     */
    override suspend fun getDorvonixFwVersion() = postCustomData(DORVONIX_FW_VERSION_REQUEST_DATA)

    override fun isConnected(): Boolean = mConnected

    /**
     * Waits for the soft-AP configuration to be acknowledged, then requests a fresh device status
     * and returns that as the result.
     */
    override suspend fun postSoftAPParams(
        ssid: String,
        password: String
    ): TResult<BlufiStatusResponse, Int> {
        BlufiConfigureParams().run {
            opMode = 2
            softAPMaxConnection = 4
            softAPSecurity = 3
            softAPSSID = ssid
            setSoftAPPAssword(password)
            configure(this)
        }
        return getDeviceStatus()
    }

    /**
     * The SSID is sent as UTF-8 bytes, and the result is the status report that the device sends
     * after configuring.
     */
    override suspend fun postStationParams(
        ssid: String,
        password: String
    ): TResult<BlufiStatusResponse, Int> {
        BlufiConfigureParams().run {
            opMode = 1
            staSSIDBytes = ssid.toByteArray(Charsets.UTF_8)
            staPassword = password
            return configureAndWaitForStatusResponse(this)
        }
    }

    /**
     * Reruns the connect sequence with the stored device and music flag, starting again from zero
     * retries.
     */
    override suspend fun reconnect() {
        gattGenericErrorRetries = 0
        connect()
    }

    /**
     * The status result is discarded, and the version reply is only logged by the callback.
     */
    suspend fun requestDeviceInfo() {
        getDeviceStatus()
        requestDeviceVersion()
    }

    override suspend fun resetSoftAP(): TResult<Unit, Int> {
        BlufiConfigureParams().run {
            opMode = 2
            softAPSecurity = 5
            return configure(this)
        }
    }

    /**
     * Posts the timeout first, so a client that never reports a connection state is still closed
     * and reported as failed after 15000 ms. Each retry repeats all of these steps with a
     * brand-new client.
     */
    private suspend fun connect(): TResult<Unit, Int> {
        Timber.tag(TAG).d("connect")
        // Give up the attempt if no connection state arrives within the connection period
        mHandler.postDelayed(
            {
                // The timeout reports code -1, which resumes waitForConnected with Failure(-1) and
                // is never retried.
                Timber.tag(TAG).d("connection period finished")
                mBlufiClient?.close()
                onGattDisconnected(-1)
            }, DEFAULT_CONNECTION_PERIOD
        )
        // The previous client is closed before it is replaced, so its GATT link does not stay open
        // beside the new one.
        mBlufiClient?.close()
        mBlufiClient = null
        mBlufiClient = BlufiClient(context, mDevice).apply { printDebugLog(false) }
        // Every attempt gets new callback objects; they write to the same outer listener fields.
        mBlufiClient?.setGattCallback(GattCallback())
        mBlufiClient?.setBlufiCallback(BlufiCallbackMain())
        mBlufiClient?.setGattWriteTimeout(GATT_WRITE_TIMEOUT)
        mBlufiClient?.setTotalTimeTryDiscovering(5)
        if (mIsMusicDevice) {
            mBlufiClient?.connect(BluetoothHandler().handler)
        } else {
            mBlufiClient?.connect()
        }

        when (val connectionResult = waitForConnected()) {
            is TResult.Success -> Unit
            is TResult.Failure -> {
                return when {
                    // A retried failure increments the counter and returns whatever the nested
                    // attempt returns.
                    shouldRetryConnection(connectionResult.value) -> {
                        gattGenericErrorRetries += 1
                        connect()
                    }
                    else -> {
                        connectionResult
                    }
                }
            }
        }

        // The MTU change comes from the requestMtu call in onGattPrepared, which runs after the
        // client has prepared its service and characteristics.
        waitForMtuSetting()

        // The negotiation outcome becomes the result of the whole connect sequence.
        return when (val negotiateSecurityResult = negotiateSecurity()) {
            is TResult.Success -> TResult.Success(Unit)
            is TResult.Failure -> negotiateSecurityResult
        }
    }

    /**
     * Turns raw GATT events into connect and disconnect reports; any non-success status closes the
     * GATT handle and is reported as a disconnection.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("MissingPermission")
    private inner class GattCallback : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            Timber.tag(TAG).i(
                "onConnectionStateChange addr=${gatt?.device?.address}, status=${status.toHexString()}, newState=$newState, services=${gatt?.services}"
            )
            if (status == BluetoothGatt.GATT_SUCCESS) {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> onGattConnected()
                    // A disconnect with a success status counts only when the client reports
                    // realDisconnected; otherwise the event is ignored.
                    BluetoothProfile.STATE_DISCONNECTED -> mBlufiClient?.let { client ->
                        if (client.realDisconnected()) {
                            gatt?.close()
                            onGattDisconnected(status)
                        }
                    }
                }
            } else {
                gatt?.close()
                onGattDisconnected(status)
            }
        }

        /**
         * A failed discovery, or one with no services, drops the link, and the drop later arrives
         * through onConnectionStateChange.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            Timber.tag(TAG).i("onServicesDiscovered status=$status, services=${gatt?.services}")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gatt?.services?.isEmpty() == true) {
                    Timber.tag(TAG).w("no discovered services")
                    gatt.disconnect()
                }
            } else {
                gatt?.disconnect()
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            Timber.tag(TAG).d("onCharacteristicWrite status=$status")
            // Any failed characteristic write drops the link.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt?.disconnect()
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            Timber.tag(TAG).d("onDescriptorWrite status=$status")
            // Only logs whether notifications were enabled on the BluFi notification
            // characteristic.
            if (descriptor?.uuid == BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR
                && descriptor?.characteristic?.uuid == BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC
            ) {
                Timber.tag(TAG)
                    .d("Set notification enable %s", if (status == 0) "complete" else " failed")
            }
        }

        /**
         * A failed MTU change falls back to 20-byte packets, and the listener is called either way
         * so that connect can go on to negotiate security.
         */
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            Timber.tag(TAG).d("onMtuChanged status=$status, mtu=$mtu")
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mBlufiClient?.setPostPackageLengthLimit(20)
            }
            mMtuChangedListener?.onMtuChanged()
        }

        override fun onServiceChanged(gatt: BluetoothGatt) {
            Timber.tag(TAG).d("onServiceChanged services=${gatt.services}")
        }
    }

    /**
     * Routes BluFi protocol results to whichever one-shot listener is currently waiting.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("MissingPermission")
    private inner class BlufiCallbackMain : BlufiCallback() {

        /**
         * Disconnects when the service or either characteristic is missing. Otherwise it requests
         * an MTU of 128 and disconnects only if that request is rejected; a null gatt does
         * nothing.
         */
        override fun onGattPrepared(
            client: BlufiClient?,
            gatt: BluetoothGatt?,
            service: BluetoothGattService?,
            writeChar: BluetoothGattCharacteristic?,
            notifyChar: BluetoothGattCharacteristic?
        ) {
            Timber.tag(TAG).d("onGattPrepared")
            when {
                service == null -> {
                    Timber.tag(TAG).w("Discover service failed")
                    gatt?.disconnect()
                }
                writeChar == null -> {
                    Timber.tag(TAG).w("Get write characteristic failed")
                    gatt?.disconnect()
                }
                notifyChar == null -> {
                    Timber.tag(TAG).w("Get notification characteristic failed")
                    gatt?.disconnect()
                }
                gatt == null -> {}
                gatt.requestMtu(DEFAULT_MTU_LENGTH) -> {
                    Timber.tag(TAG).d("The new MTU value has been requested successfully")
                }
                else -> {
                    Timber.tag(TAG).w("Request mtu failed")
                    gatt.disconnect()
                }
            }
        }

        /**
         * Any status other than STATUS_SUCCESS is passed on as the failure code.
         */
        override fun onNegotiateSecurityResult(client: BlufiClient?, status: Int) {
            when (status) {
                STATUS_SUCCESS -> {
                    Timber.tag(TAG).d("Negotiate security complete")
                    mNegotiateSecurityListener?.onNegotiateSecurityComplete()
                }
                else -> {
                    Timber.tag(TAG).d("Negotiate security failed，code=$status")
                    mNegotiateSecurityListener?.onNegotiateSecurityFailed(status)
                }
            }
        }

        override fun onPostConfigureParams(client: BlufiClient?, status: Int) {
            if (status == STATUS_SUCCESS) {
                Timber.tag(TAG).d("Post configure params complete")
                mPostConfiguredListener?.onPostConfigured()
            } else {
                Timber.tag(TAG).d("Post configure params failed, code=$status")
                mPostConfiguredListener?.onPostConfigureFailed(status)
            }
        }

        /**
         * A successful report with a null response is only logged, so the status waiter is not
         * resumed.
         */
        override fun onDeviceStatusResponse(
            client: BlufiClient?,
            status: Int,
            response: BlufiStatusResponse?
        ) {
            when {
                status == STATUS_SUCCESS -> {
                    response?.let { response ->
                        Timber.tag(TAG).d("Receive device status response:\n${response.generateValidInfo()}")
                        mDeviceStatusListener?.onDeviceStatusResponse(response)
                    } ?: Timber.tag(TAG).e("Receive an empty device status response")
                }
                else -> {
                    Timber.tag(TAG).d("Device status response error, code=$status")
                    mDeviceStatusListener?.onDeviceStatusFailed(status)

                }
            }
        }

        /**
         * The list is cleared before the status check, so an error still notifies the waiter, with
         * an empty list.
         */
        override fun onDeviceScanResult(
            client: BlufiClient?,
            status: Int,
            results: MutableList<BlufiScanResult>?
        ) {
            availableBluFiNetworks.clear()
            when (status) {
                STATUS_SUCCESS -> {
                    results?.let {
                        availableBluFiNetworks.addAll(it)
                    }

                    val msg = StringBuilder()
                    msg.append("Receive device scan result:\n")
                    results?.forEach { msg.append(it.toString()).append("\n") }
                    Timber.tag(TAG).d(msg.toString())
                }
                else -> {
                    Timber.tag(TAG).d("Device scan result error, code=$status")
                }
            }
            mNetworkListReceivedListener?.onNetworksListReceived(availableBluFiNetworks)
        }

        override fun onDeviceVersionResponse(
            client: BlufiClient?,
            status: Int,
            response: BlufiVersionResponse?
        ) {
            when (status) {
                STATUS_SUCCESS -> {
                    Timber.tag(TAG).d("Receive device version: ${response?.versionString}")
                }
                else -> {
                    Timber.tag(TAG).d("Device version error, code=$status")
                }
            }
        }

        /**
         * Success here only acknowledges the post; the custom-data waiter keeps waiting for
         * onReceiveCustomData.
         */
        override fun onPostCustomDataResult(client: BlufiClient?, status: Int, data: ByteArray?) {
            when (status) {
                STATUS_SUCCESS -> {
                    Timber.tag(TAG).d("Post data %s %s", data?.toHexString(), "complete")
                    mPostCustomDataResultListener?.onPostCustomDataResult()
                }
                else -> {
                    Timber.tag(TAG).d("Post data %s %s", data?.toHexString(), "failed")
                    mPostCustomDataResultListener?.onPostCustomDataFailure(status)
                }
            }
        }

        /**
         * Delivers the device's answer, or its error code, to the pending postCustomData call.
         */
        override fun onReceiveCustomData(client: BlufiClient?, status: Int, data: ByteArray?) {
            when (status) {
                STATUS_SUCCESS -> {
                    Timber.tag(TAG).d("Receive custom data:\n%s", data?.toHexString())
                    mPostCustomDataResultListener?.onReceiveCustomDataResult(data)
                }
                else -> {
                    Timber.tag(TAG).d("Receive custom data error, code=$status")
                    mPostCustomDataResultListener?.onReceiveCustomDataFailure(status)
                }
            }
        }

        /**
         * Every error closes the client and is reported as a disconnection carrying the error
         * code, so an error code of 133 goes through the same retry check.
         */
        override fun onError(client: BlufiClient?, errCode: Int) {
            Timber.tag(TAG).d("Receive error code %d", errCode)
            when (errCode) {
                -4000 -> {
                    Timber.tag(TAG).d("Gatt write timeout")
                }
                11 -> {
                    Timber.tag(TAG).d("Scan failed, please retry later")
                }
                else -> {}
            }

            client?.close()
            onGattDisconnected(errCode)
        }
    }

    companion object {
        /**
         * Requested in onGattPrepared once the client has its service and characteristics.
         */
        const val DEFAULT_MTU_LENGTH = 128
        /**
         * Passed to setGattWriteTimeout on every new client.
         */
        const val GATT_WRITE_TIMEOUT = 5000L

        // GATT status that triggers a connection retry
        const val GATT_GENERIC_ERROR = 133

        // Maximum number of retries for the GATT connection error
        const val GATT_GENERIC_ERROR_RETRIES = 4

        // Time allowed for a connection attempt before it is closed
        private const val DEFAULT_CONNECTION_PERIOD = 15000L

        /**
         * The payload that getDorvonixFwVersion sends through postCustomData.
         */
        private val DORVONIX_FW_VERSION_REQUEST_DATA = byteArrayOf(2, 3)

        private const val TAG = "BlufiManager"
    }
}
