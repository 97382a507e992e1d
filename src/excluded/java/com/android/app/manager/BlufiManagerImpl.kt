/*
 * Runs a BluFi provisioning session with one BLE device through BlufiClient and turns its callback
 * API into suspend functions. Each request calls the client, then suspends and parks a one-shot
 * listener in a field. BlufiCallbackMain later calls that listener, which clears its field and
 * resumes the caller with a result. GattCallback, onError and a timed watchdog feed connection
 * changes into mConnected and the connectionStatus flow. Until connect() has built a client,
 * mBlufiClient is null, so the request calls send nothing.
 */
package com.android.app.manager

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
import com.dorvonix.entities.bluetooth.BlufiConnectionStatus
import com.dorvonix.entities.respones.TResult
import com.dorvonix.manager.BlufiManager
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
import okhttp3.internal.toHexString
import timber.log.Timber

// todo Если быть точнее то мониторинг коннекта надо заменить на #BluetoothGattCallback
@Singleton
class BlufiManagerImpl @Inject constructor(
    @ApplicationContext val context: Context
): BlufiManager {

    companion object {
        private const val TAG = "BlufiManager"
        /**
         * MTU asked for in onGattPrepared; if the exchange fails, onMtuChanged falls back to a
         * 20-byte package limit instead.
         */
        const val DEFAULT_MTU_LENGTH = 128
        /**
         * Payload sent by getDorvonixFwVersion through postCustomData; the reply comes back as
         * raw, unparsed bytes.
         */
        private val DORVONIX_FW_VERSION_REQUEST_DATA = byteArrayOf(2, 3)
        const val GATT_WRITE_TIMEOUT = 5000L
        /**
         * Watchdog delay posted by connect(). If neither onGattConnected nor onGattDisconnected
         * clears the handler within 15 000 ms, the client is closed and a disconnect with code -1
         * is reported.
         */
        private const val DEFAULT_CONNECTION_PERIOD = 15000L
    }

    /**
     * Replaced on each connect(). Every request method calls it through ?., so before the first
     * connect they do nothing and only suspend.
     */
    private var mBlufiClient: BlufiClient? = null
    /**
     * Set by connect(device, isMusicDevice) and reused by reconnect(), which therefore needs an
     * earlier connect to have a device.
     */
    private var mDevice: BluetoothDevice? = null
    /**
     * Main-looper handler used only for the connection watchdog; both GATT outcome handlers remove
     * all of its pending callbacks.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mConnected = false
    /**
     * Each listener field holds one pending request. A later call of the same kind overwrites it,
     * so only the latest waiter is resumed, and each listener resets its field to null before
     * resuming.
     */
    private var mNetworkListReceivedListener: NetworkListReceivedListener? = null
    private var mDeviceStatusListener: DeviceStatusListener? = null
    private var mNegotiateSecurityListener: NegotiateSecurityListener? = null
    private var mMtuChangedListener: MtuChangedListener? = null
    private var mPostCustomDataResultListener: PostCustomDataResultListener? = null
    private var mPostConfiguredListener: PostConfiguredListener? = null
    /**
     * Filled by onDeviceScanResult and passed to the listener as this same instance, so the list a
     * caller receives is the one the next scan result clears.
     */
    private var availableBluFiNetworks: MutableList<BlufiScanResult> = mutableListOf()
    private var mIsMusicDevice = false
    /**
     * Lets the non-suspending GATT callbacks emit connection status.
     */
    private val connectionStatusScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Created with defaults (no replay, no extra buffer), so a status emitted while nothing
     * collects is dropped and a late collector does not see the current state; isConnected() gives
     * that.
     */
    private val _connectionStatus = MutableSharedFlow<BlufiConnectionStatus>()
    override val connectionStatus: SharedFlow<BlufiConnectionStatus> = _connectionStatus.asSharedFlow()

    override suspend fun getNetworksList(): List<BlufiScanResult> {
        return requestDeviceWifiScan()
    }

    override suspend fun postStationParams(
        ssid: String,
        password: String,
    ): TResult<out BlufiStatusResponse, Int> {
        // Only the sta fields are filled besides opMode 1. The result is a device status response,
        // not just the acknowledgement that the parameters were posted.
        val btConf = BlufiConfigureParams().apply {
            opMode = 1
            staSSIDBytes = ssid.toByteArray()
            staPassword = password
        }
        return configureAndWaitForStatusResponse(btConf)
    }

    override suspend fun postSoftAPParams(
        ssid: String,
        password: String
    ): TResult<out BlufiStatusResponse, Int> {
        val btConf = BlufiConfigureParams().apply {
            opMode = 2
            softAPMaxConnection = 4
            softAPSecurity = 3
            softAPSSID = ssid
            softAPPAssword = password
        }
        // The TResult from configure is not examined, so the value returned always comes from the
        // following getDeviceStatus call.
        configure(btConf)
        return getDeviceStatus()
    }

    override suspend fun resetSoftAP(): TResult<Unit, Int> {
        // Sends opMode 2 and softAPSecurity 5 with every other field left at its default, and
        // returns the configure outcome.
        val btConf = BlufiConfigureParams().apply {
            opMode = 2
            softAPSecurity = 5
        }
        return configure(btConf)
    }

    private suspend fun configure(params: BlufiConfigureParams): TResult<Unit, Int> {
        // The request is sent before the listener is installed. onPostConfigureParams calls
        // whatever listener is stored when the reply arrives, and suspendCoroutine cannot be
        // cancelled, so the caller waits for one of the two callbacks.
        mBlufiClient?.configure(params)
        return suspendCoroutine { continuation ->
            mPostConfiguredListener = object : PostConfiguredListener {
                override fun onPostConfigured() {
                    mPostConfiguredListener = null
                    continuation.resume(TResult.Success(Unit))
                }

                override fun onPostConfigureFailed(errCode: Int) {
                    mPostConfiguredListener = null
                    continuation.resume(TResult.Failure(errCode))
                }
            }
        }
    }

    /**
     * A configure failure resumes with Failure. A configure success only clears its listener, and
     * the caller then waits for the next device status callback, which supplies the Success or
     * Failure.
     */
    private suspend fun configureAndWaitForStatusResponse(
        params: BlufiConfigureParams,
    ): TResult<out BlufiStatusResponse, Int> {
        mBlufiClient?.configure(params)
        return suspendCoroutine { continuation ->
            mPostConfiguredListener = object : PostConfiguredListener, DeviceStatusListener {
                override fun onPostConfigured() {
                    mPostConfiguredListener = null
                }

                override fun onPostConfigureFailed(errCode: Int) {
                    mPostConfiguredListener = null
                    continuation.resume(TResult.Failure(errCode))
                }
            }
            mDeviceStatusListener = object : DeviceStatusListener {
                override fun onDeviceStatusResponse(response: BlufiStatusResponse) {
                    mDeviceStatusListener = null
                    continuation.resume(TResult.Success(response))
                }

                override fun onDeviceStatusFailed(errCode: Int) {
                    mDeviceStatusListener = null
                    continuation.resume(TResult.Failure(errCode))
                }
            }
        }
    }

    override suspend fun connect(device: BluetoothDevice, isMusicDevice: Boolean) {
        // Device and mode are stored before connecting so that reconnect() can repeat the same
        // setup.
        mDevice = device
        mIsMusicDevice = isMusicDevice
        connect()
    }

    override suspend fun reconnect() {
        connect()
    }


    override fun disconnect() {
        // Does not touch mConnected or the status flow; those change only through the GATT
        // callbacks, onError or the watchdog.
        mBlufiClient?.requestCloseConnection()
    }

    override suspend fun getDeviceStatus(): TResult<out BlufiStatusResponse, Int> {
        // Resumes through onDeviceStatusResponse with Success(response) on STATUS_SUCCESS, or
        // Failure(status) otherwise.
        mBlufiClient?.requestDeviceStatus()
        return suspendCoroutine { continuation ->
            mDeviceStatusListener = object : DeviceStatusListener {
                override fun onDeviceStatusResponse(response: BlufiStatusResponse) {
                    mDeviceStatusListener = null
                    continuation.resume(TResult.Success(response))
                }

                override fun onDeviceStatusFailed(errCode: Int) {
                    mDeviceStatusListener = null
                    continuation.resume(TResult.Failure(errCode))
                }
            }
        }
    }

    override suspend fun negotiateSecurity(): TResult<Unit, Int> {
        // onNegotiateSecurityResult resumes with Success(Unit) on STATUS_SUCCESS and with Failure
        // carrying the status code on anything else.
        mBlufiClient?.negotiateSecurity()
        return suspendCoroutine { continuation ->
            mNegotiateSecurityListener = object : NegotiateSecurityListener {
                override fun onNegotiateSecurityComplete() {
                    mNegotiateSecurityListener = null
                    continuation.resume(TResult.Success(Unit))
                }

                override fun onNegotiateSecurityFailed(errCode: Int) {
                    mNegotiateSecurityListener = null
                    continuation.resume(TResult.Failure(errCode))
                }
            }
        }
    }

    override suspend fun getDorvonixFwVersion(): TResult<ByteArray, Int> {
        // The result is the device's next custom-data reply, or an empty array if that reply
        // carried null.
        return postCustomData(DORVONIX_FW_VERSION_REQUEST_DATA)
    }

    override fun isConnected(): Boolean = mConnected

    private fun onGattConnected() {
        Timber.tag(TAG).d("onGattConnected")
        // Removing all callbacks cancels the watchdog posted by connect().
        mHandler.removeCallbacksAndMessages(null)
        mConnected = true
        connectionStatusScope.launch {
            _connectionStatus.emit(BlufiConnectionStatus.Connected)
        }
    }

    /**
     * Reached from GATT failures, from onError with its error code, and from the watchdog with -1;
     * each path emits Disconnected with that code.
     */
    private fun onGattDisconnected(errCode: Int) {
        Timber.tag(TAG).d("onGattDisconnected status=$errCode")
        mHandler.removeCallbacksAndMessages(null)
        mConnected = false
        connectionStatusScope.launch {
            _connectionStatus.emit(BlufiConnectionStatus.Disconnected(errCode))
        }
    }

    private suspend fun connect() {
        Timber.tag(TAG).d("connect")
        // The watchdog is posted before the client is built, so its 15 s also covers client setup
        // and the GATT connect.
        mHandler.postDelayed(Runnable {
            Timber.tag(TAG).d("connection period finished")
            mBlufiClient?.close()
            onGattDisconnected(-1)
        }, DEFAULT_CONNECTION_PERIOD)
        // Any previous client is closed first, so reconnect always starts a fresh GATT session
        // with fresh callbacks.
        mBlufiClient?.close()
        mBlufiClient = null

        mBlufiClient = BlufiClient(context, mDevice)
        mBlufiClient?.printDebugLog(false)
        // Both callbacks are inner classes, so they read and reset this manager's listener fields
        // and connection state.
        mBlufiClient?.setGattCallback(GattCallback())
        mBlufiClient?.setBlufiCallback(BlufiCallbackMain())
        mBlufiClient?.setGattWriteTimeout(GATT_WRITE_TIMEOUT)
        mBlufiClient?.setTotalTimeTryDiscovering(5)

        if (mIsMusicDevice) {
            mBlufiClient?.connect(BluetoothHandler().handler)
        } else {
            mBlufiClient?.connect()
        }
        // connect() returns only after onMtuChanged calls the listener, whether the MTU request
        // succeeded or failed.
        waitForMtuSetting()
    }

    @SuppressLint("MissingPermission")
    private inner class GattCallback : BluetoothGattCallback() {
        /**
         * A GATT_SUCCESS status with STATE_CONNECTED is the only case treated as connected. Any
         * non-success status closes the gatt and reports that status as the disconnect code.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            val addr = gatt?.device?.address
            Timber.tag(TAG).i(
                "onConnectionStateChange addr=$addr, status=${
                    status.toHexString()
                }, newState=$newState, services=${gatt?.services}"
            )
            if (status == BluetoothGatt.GATT_SUCCESS) {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        onGattConnected()
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                        // A clean disconnect is reported only when realDisconnected() returns
                        // true; otherwise nothing is emitted and mConnected is left as it was.
                        if (mBlufiClient?.realDisconnected() == true) {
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

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            Timber.tag(TAG).i("onServicesDiscovered status=$status, services=${gatt?.services}")
            // gatt.disconnect() reports nothing here itself; the result comes back through
            // onConnectionStateChange, which updates the state.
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
            status: Int,
        ) {
            Timber.tag(TAG).d("onCharacteristicWrite status=$status")
            // Any non-zero status, where 0 is GATT_SUCCESS, drops the link.
            if (status != 0) {
                gatt?.disconnect()
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int,
        ) {
            Timber.tag(TAG).d("onDescriptorWrite status=$status")
            // Only logs the outcome for the BluFi notification descriptor; a failed enable does
            // not disconnect.
            if (descriptor?.uuid == BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR
                && descriptor?.characteristic?.uuid == BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC
            ) {
                Timber.tag(TAG)
                    .d("Set notification enable %s", if (status == BluetoothGatt.GATT_SUCCESS) "complete" else " failed")
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            Timber.tag(TAG).d("onMtuChanged status=$status, mtu=$mtu")
            // On failure, packages fall back to 20 bytes, the ATT payload of the 23-byte minimum
            // MTU. The listener is called in both cases, which resumes connect().
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mBlufiClient?.setPostPackageLengthLimit(20)
            }
            mMtuChangedListener?.onMtuChanged()
        }

        override fun onServiceChanged(gatt: BluetoothGatt) {
            Timber.tag(TAG).d("onServiceChanged services=${gatt.services}")
        }
    }

    @SuppressLint("MissingPermission")
    private inner class BlufiCallbackMain : BlufiCallback() {
        override fun onGattPrepared(
            client: BlufiClient?,
            gatt: BluetoothGatt?,
            service: BluetoothGattService?,
            writeChar: BluetoothGattCharacteristic?,
            notifyChar: BluetoothGattCharacteristic?,
        ) {
            Timber.tag(TAG).d("onGattPrepared")
            // Each missing piece disconnects and returns early, so the MTU request, and with it
            // the resume of connect(), happens only when the service and both characteristics
            // exist.
            if (service == null) {
                Timber.tag(TAG).w("Discover service failed")
                gatt?.disconnect()
                return
            }
            if (writeChar == null) {
                Timber.tag(TAG).w("Get write characteristic failed")
                gatt?.disconnect()
                return
            }
            if (notifyChar == null) {
                Timber.tag(TAG).w("Get notification characteristic failed")
                gatt?.disconnect()
                return
            }

            if (gatt != null) {
                // A true return only means the request was queued; the negotiated value arrives
                // later in onMtuChanged.
                if (gatt.requestMtu(DEFAULT_MTU_LENGTH)) {
                    Timber.tag(TAG).d("The new MTU value has been requested successfully")
                } else {
                    Timber.tag(TAG).w("Request mtu failed")
                    gatt.disconnect()
                }
            }
        }

        override fun onNegotiateSecurityResult(
            client: BlufiClient?,
            status: Int,
        ) {
            if (status == STATUS_SUCCESS) {
                Timber.tag(TAG).d("Negotiate security complete")
                mNegotiateSecurityListener?.onNegotiateSecurityComplete()
            } else {
                Timber.tag(TAG).d("Negotiate security failed，code=$status")
                mNegotiateSecurityListener?.onNegotiateSecurityFailed(status)
            }
        }

        override fun onPostCustomDataResult(
            client: BlufiClient?,
            status: Int,
            data: ByteArray?,
        ) {
            if (status == STATUS_SUCCESS) {
                // A successful post does not resume postCustomData. The result waits for
                // onReceiveCustomData.
                Timber.tag(TAG).d("Post data %s %s", data?.toHexString(), "complete")
                mPostCustomDataResultListener?.onPostCustomDataResult()
            } else {
                Timber.tag(TAG).d("Post data %s %s", data?.toHexString(), "failed")
                mPostCustomDataResultListener?.onPostCustomDataFailure(status)
            }
        }

        override fun onReceiveCustomData(
            client: BlufiClient?,
            status: Int,
            data: ByteArray?,
        ) {
            // A successful reply is passed on as received. A failure passes its status to the
            // listener, which resumes the caller with Failure.
            if (status == STATUS_SUCCESS) {
                Timber.tag(TAG).d("Receive custom data:\n%s", data?.toHexString())
                mPostCustomDataResultListener?.onReceiveCustomDataResult(data)
            } else {
                Timber.tag(TAG).d("Receive custom data error, code=$status")
                mPostCustomDataResultListener?.onReceiveCustomDataFailure(status)
            }
        }

        override fun onDeviceVersionResponse(
            client: BlufiClient?,
            status: Int,
            response: BlufiVersionResponse?,
        ) {
            // Version responses are only logged and no listener waits for them, so
            // requestDeviceVersion returns nothing to its caller.
            if (status == STATUS_SUCCESS) {
                Timber.tag(TAG).d("Receive device version: ${response?.versionString}")
            } else {
                Timber.tag(TAG).d("Device version error, code=$status")
            }
        }

        override fun onPostConfigureParams(
            client: BlufiClient?,
            status: Int,
        ) {
            if (status == STATUS_SUCCESS) {
                Timber.tag(TAG).d("Post configure params complete")
                // Resumes whichever configure path is waiting.
                mPostConfiguredListener?.onPostConfigured()
            } else {
                Timber.tag(TAG).d("Post configure params failed, code=$status")
                mPostConfiguredListener?.onPostConfigureFailed(status)
            }
        }

        override fun onDeviceStatusResponse(
            client: BlufiClient?,
            status: Int,
            response: BlufiStatusResponse?,
        ) {
            if (status == STATUS_SUCCESS) {
                // A STATUS_SUCCESS carrying a null response only logs an error and calls no
                // listener, so the waiting caller is not resumed by it.
                response?.let {
                    Timber.tag(TAG).d("Receive device status response:\n${it.generateValidInfo()}")
                    mDeviceStatusListener?.onDeviceStatusResponse(it)
                } ?: Timber.tag(TAG).e("Receive an empty device status response")

            } else {
                Timber.tag(TAG).d("Device status response error, code=$status")
                mDeviceStatusListener?.onDeviceStatusFailed(status)
            }
        }

        override fun onDeviceScanResult(
            client: BlufiClient?,
            status: Int,
            results: List<BlufiScanResult>?,
        ) {
            // The list is cleared before the status check, so a failed scan hands the listener an
            // empty list rather than the previous results.
            availableBluFiNetworks.clear()
            if (status == STATUS_SUCCESS) {
                results?.let { availableBluFiNetworks.addAll(it) }

                val msg = StringBuilder()
                msg.append("Receive device scan result:\n")
                results?.forEach { result ->
                    msg.append(result.toString())
                    msg.append("\n")
                }
                Timber.tag(TAG).d(msg.toString())
            } else {
                Timber.tag(TAG).d("Device scan result error, code=$status")
            }

            mNetworkListReceivedListener?.onNetworksListReceived(availableBluFiNetworks)
        }

        override fun onError(client: BlufiClient?, errCode: Int) {
            Timber.tag(TAG).d("Receive error code %d", errCode)

            // The when only adds log lines. Every error, whatever its code, then closes the client
            // and is reported as a disconnect carrying the same code.
            when (errCode) {
                CODE_GATT_WRITE_TIMEOUT -> Timber.tag(TAG).d("Gatt write timeout")
                11 -> Timber.tag(TAG).d("Scan failed, please retry later")
                // TODO: errors handling
            }
            client?.close()
            onGattDisconnected(errCode)
        }
    }

    private suspend fun postCustomData(data: ByteArray): TResult<ByteArray, Int> {
        mBlufiClient?.postCustomData(data)
        // This is the only request that suspends cancellably. Cancelling the caller clears the
        // listener, so a late reply does not reach a cancelled continuation.
        return suspendCancellableCoroutine { continuation ->
            mPostCustomDataResultListener = object : PostCustomDataResultListener {
                override fun onPostCustomDataResult() {
                    // TODO смысл ? он ничего не парсит
                }

                override fun onPostCustomDataFailure(errCode: Int) {
                    mPostCustomDataResultListener = null
                    continuation.resume(TResult.Failure(errCode))
                }

                override fun onReceiveCustomDataResult(response: ByteArray?) {
                    mPostCustomDataResultListener = null
                    continuation.resume(TResult.Success(response ?: byteArrayOf()))
                }

                override fun onReceiveCustomDataFailure(errCode: Int) {
                    mPostCustomDataResultListener = null
                    continuation.resume(TResult.Failure(errCode))
                }
            }
            continuation.invokeOnCancellation { mPostCustomDataResultListener = null }
        }
    }

    private fun requestDeviceVersion() {
        mBlufiClient?.requestDeviceVersion()
    }

    suspend fun requestDeviceInfo() {
        // Waits for the status reply, then sends the version request without waiting. The status
        // TResult is discarded, and the version response is only logged.
        getDeviceStatus() // todo смысл ? он ничего не парсит
        requestDeviceVersion() // todo смысл ? он ничего не парсит
    }

    private suspend fun requestDeviceWifiScan(): List<BlufiScanResult> {
        // Resumes with whatever onDeviceScanResult passes on. A failed scan gives an empty list,
        // with no separate error result.
        mBlufiClient?.requestDeviceWifiScan()
        return suspendCoroutine { continuation ->
            mNetworkListReceivedListener = object : NetworkListReceivedListener {
                override fun onNetworksListReceived(availableBluFiNetworks: List<BlufiScanResult>) {
                    mNetworkListReceivedListener = null
                    continuation.resume(availableBluFiNetworks)
                }
            }
        }
    }

    private suspend fun waitForMtuSetting() {
        // Has no failure or timeout branch and resumes only through onMtuChanged.
        return suspendCoroutine { continuation ->
            mMtuChangedListener = object : MtuChangedListener {
                override fun onMtuChanged() {
                    mMtuChangedListener = null
                    continuation.resume(Unit)
                }
            }
        }
    }
}
