/*
 * Runs a time-limited local-network discovery of devices and reports each one found to a single
 * registered listener. scan and scanForXMusic start a discovery through NetworkClient after a
 * short delay and arm a main-thread timeout that stops the client and ends the scan. For each host
 * the client returns, a coroutine fetches the device's gestalt. It then either reuses the stored
 * entity matched by MAC address or builds a new one through the mapper. Depending on the scan's
 * filters, the device is reported as discovered or only has its stored IP updated. The
 * foundDeviceOnNetwork and checkByMacAddress flags are shared between these coroutines, the
 * timeout and checkDeviceByMacAddress, and each scan call resets them.
 */
package com.dorvonix.manager.deviceScanner

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.UserRepository
import com.dorvonix.entities.responses.TResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * As a singleton, every caller shares one listener, one pair of flags and one pending timeout, so
 * starting a scan replaces the timeout armed by any scan still running.
 */
@Singleton
class DeviceScannerManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val userRepository: UserRepository,
    private val productDataSource: ProductDataSource,
    private val networkClient: NetworkClient,
    private val wifiNetworkManager: WifiNetworkManager,
    private val dorvonixDeviceMapper: DorvonixDeviceMapper,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource
) {
    /**
     * The scope has its own Job and runs gestalt lookups on IO threads, so listener callbacks for
     * discovered devices arrive off the main thread; nothing in this class cancels it.
     */
    private val deviceScanScope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Music discovery gets a separate scope, so its coroutines are independent of those launched
     * by scan.
     */
    private val musicScanScope = CoroutineScope(Dispatchers.IO + Job())

    // Set when a device has been reported as found during the current scan
    @Volatile
    var foundDeviceOnNetwork = false

    /**
     * This is in milliseconds and is read as the default of discoveryTime at each call, so a
     * change affects only later scans that omit that argument.
     */
    var discoveryTimeout: Long = 14000
    /**
     * While true, the timeout does not send noDeviceDiscovered; only checkDeviceByMacAddress,
     * through sendNoDeviceFound, reports the miss and clears the flag.
     */
    private var checkByMacAddress: Boolean = false

    /**
     * Determines whether the object belongs to the currently selected installation by comparing
     * the selected installation uuid with the installation uuid stored for the object.
     * */
     private suspend fun deviceObjectBelongsToActiveInstallation(objectUuid: String): Boolean {
        // Both uuids must be present, and they are compared ignoring case, so "AB12" and "ab12"
        // match while a null on either side gives false.
        val latestSelectedInstallationUuid = userRepository.getSelectedInstallationUuidNoFlow()
        val installationUuid =
            devicesAndObjectsLocalDataSource.getInstallationUuidByObjectUuid(objectUuid)
        return latestSelectedInstallationUuid != null && installationUuid != null && latestSelectedInstallationUuid.equals(
            installationUuid,
            true
        )
    }


    /**
     * Posting to the main looper makes the timeout run on the main thread whichever thread started
     * the scan.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * The timeout stops the client and sends noDeviceDiscovered only if nothing was found and no
     * MAC check is pending; scanEnded follows in every case. Coroutines already launched are not
     * cancelled, so a result can still reach the listener after scanEnded.
     */
    private val timeoutAction = Runnable {
        Timber.tag(TAG)
            .d("timeoutAction foundDeviceOnNetwork=$foundDeviceOnNetwork, " + "checkByMacAddress=$checkByMacAddress, " + "deviceScannerListener is null=${deviceScannerListener == null}")
        networkClient.stop()
        if (!foundDeviceOnNetwork && checkByMacAddress.not()) {
            deviceScannerListener?.noDeviceDiscovered()
        }
        deviceScannerListener?.scanEnded()
    }

    /**
     * Only the listener is dropped: a pending timeout and a running discovery carry on, but their
     * callbacks then reach no one.
     */
    fun clear() {
        deviceScannerListener = null
    }

    // check 14 sec
    fun scan(
        withName: String? = null,
        deviceBssid: String? = null,
        justFirst: Boolean = false,
        discoveryTime: Long = discoveryTimeout,
        checkByMacAddress: Boolean = false
    ) {
        // The flags are reset before the Wi-Fi check, so a previous scan's result cannot suppress
        // this scan's noDeviceDiscovered.
        foundDeviceOnNetwork = false
        this.checkByMacAddress = checkByMacAddress
        if (wifiNetworkManager.isWifiEnabled()) {
            // Removing the old timeout leaves only one pending at a time. The extra 100 ms covers
            // the waitBeforeDiscovery delay, so with the 14000 default the timeout fires 14100 ms
            // after the call, about 14000 ms after discovery starts.
            timeoutHandler.removeCallbacks(timeoutAction)
            Timber.tag(TAG).d("start discovery")
            timeoutHandler.postDelayed(timeoutAction, discoveryTime + 100)

            // This delayed start uses a fresh Handler, not timeoutHandler, so removeCallbacks does
            // not cancel it and two quick scans each start a discovery.
            Handler(Looper.getMainLooper()).postDelayed({
                networkClient.discoverLogin(
                    justFirst, object : NetworkClient.DiscoverLoginResponseListener {
                        // Discovery errors are only logged; the scan still ends through the
                        // timeout.
                        override fun onError(exception: Exception?) {
                            Timber.tag(TAG).d(exception, "onError()")
                        }

                        @SuppressLint("BinaryOperationInTimber")
                        override fun onSuccess(host: String, networkName: String?) {
                            Timber.tag(TAG).d(host)
                            // Each reported host gets its own coroutine, so several devices are
                            // processed at once and may write foundDeviceOnNetwork concurrently,
                            // which is why that field is @Volatile.
                            deviceScanScope.launch {
                                when (val result =
                                    deviceAuthRepository.gestalt(host, DeviceFamilyEntity.DORVONIX)) {
                                    is TResult.Success -> {
                                        val gestalt = result.value
                                        /** Devices are matched by MAC address rather than by name. */
                                        var tsEntity: DorvonixDeviceEntity? = null
                                        // This is true whenever the MAC maps to any stored object,
                                        // whether it is a group or belongs to another
                                        // installation; it is false only when the lookup returns
                                        // null.
                                        val devicAlreadyExists =
                                            devicesAndObjectsLocalDataSource.getObjectUuidByMac(
                                                gestalt.mac!!
                                            )?.let { objectUuid ->
                                                val isObjectAGroup =
                                                    devicesAndObjectsLocalDataSource.isObjectAGroup(
                                                        objectUuid
                                                    ) // a group object is not reused as the device entity
                                                val belongsToActiveInstallation =
                                                    deviceObjectBelongsToActiveInstallation(objectUuid)
                                                // The stored entity is reused, with the fresh
                                                // gestalt attached, only for a non-group object in
                                                // the active installation. If getDeviceByMacAddress
                                                // returns null here, tsEntity stays null while
                                                // devicAlreadyExists remains true.
                                                if (!isObjectAGroup && belongsToActiveInstallation) {
                                                    tsEntity = installationLocalDataSource.getDeviceByMacAddress(
                                                        gestalt.mac!!
                                                    )?.also {
                                                        it.gestalt = gestalt
                                                    }

                                                    true // Device belonging to active installation
                                                } else {
                                                    true // known object that is a group or outside the active installation
                                                }
                                            } ?: false

                                        // With no reusable entity, a new one is mapped from the
                                        // gestalt, the product found for it and the current user's
                                        // id, which is null when there is no user.
                                        val ts = tsEntity ?: run {
                                            val product =
                                                productDataSource.getProductForDorvonixDevice(gestalt)
                                            val user = userRepository.getUser()
                                            dorvonixDeviceMapper.fromRemote(gestalt, product, user?.id)
                                        }
                                        // The host always overwrites the address, while the
                                        // network name changes only when discovery supplied one,
                                        // so a stored name survives a null.
                                        ts.hostAddress = host
                                        networkName?.let { ts.networkName = it }

                                        Timber.tag(TAG)
                                            .d("host:" + host + " Device's name:" + gestalt.deviceName + " Device's mac:" + gestalt.mac + " td.deviceBssid:" + ts.deviceBssid + " deviceBssid:" + deviceBssid + " withName params:" + withName + " td.deviceName:" + ts.deviceName + " td.networkName:" + ts.networkName + " ")

                                        // When scanning generically only devices that are not already stored are reported
                                        if (withName == null && deviceBssid == null) {
                                            Timber.tag(TAG)
                                                .d("Scanning generically for Onboarding")
                                            // A known device only has its IP updated and sets no
                                            // flag. An unknown one sets foundDeviceOnNetwork,
                                            // which stops the timeout from reporting
                                            // noDeviceDiscovered.
                                            if (devicAlreadyExists) {
                                                Timber.tag(TAG)
                                                    .d("Already in Db -> updateIp for device: " + ts.deviceBssid)
                                                deviceLocalDataSource.updateIp(ts)
                                            } else {
                                                Timber.tag(TAG)
                                                    .d("Device is not in db -> NEW DISCOVERED")
                                                foundDeviceOnNetwork = true
                                                deviceScannerListener?.onNewDeviceDiscovered(ts)
                                            }
                                        } else {
                                            // Kotlin's nullable equals returns true when both
                                            // sides are null. So with withName null and a device
                                            // whose deviceName is null, this matches; otherwise
                                            // "Lamp" matches a deviceName "lamp" because case is
                                            // ignored.
                                            if (withName.equals(ts.deviceName, true) || withName.equals(
                                                    ts.networkName,
                                                    true
                                                ) || deviceBssid.equals(ts.deviceBssid, true)
                                            ) {
                                                Timber.tag(TAG)
                                                    .d("Scanning for specific device: $withName -> FOUND")
                                                foundDeviceOnNetwork = true
                                                deviceScannerListener?.onNewDeviceDiscovered(ts)
                                                //NOT FOUND
                                            } else {
                                                Timber.tag(TAG)
                                                    .d("NOT FOUND: updateIp for device: " + ts.deviceBssid)
                                                // Every host that does not match a targeted scan
                                                // gets updateIp, whether or not its entity came from
                                                // storage.
                                                deviceLocalDataSource.updateIp(ts)
                                            }
                                        }
                                    }

                                    else -> {
                                        // A failed gestalt lookup is logged and the host is
                                        // skipped; the listener is not told.
                                        Timber.tag(TAG)
                                            .d("scan: Gestalt failure for $host")
                                    }
                                }
                            }
                        }
                    })
            }, waitBeforeDiscovery)

        } else {
            // With Wi-Fi off no timeout is armed, so scanEnded never comes; only
            // noDeviceDiscovered is sent, 1000 ms later.
            Timber.tag(TAG).d("wifi not enabled")
            Handler(Looper.getMainLooper()).postDelayed({
                deviceScannerListener?.noDeviceDiscovered()
            }, 1000)
        }
    }

    /**
     * This follows scan but uses the music discovery call with the context, the DORVONIX_MUSIC
     * family and its own scope. It also skips the group check, maps with isMusic, and matches
     * names by an extra "Music" suffix rule.
     */
    fun scanForXMusic(
        withName: String? = null,
        deviceBssid: String? = null,
        justFirst: Boolean = false,
        discoveryTime: Long = discoveryTimeout,
        checkByMacAddress: Boolean = false
    ) {
        foundDeviceOnNetwork = false
        this.checkByMacAddress = checkByMacAddress
        if (wifiNetworkManager.isWifiEnabled()) {
            timeoutHandler.removeCallbacks(timeoutAction)
            Timber.tag(TAG).d("start discovery")
            timeoutHandler.postDelayed(timeoutAction, discoveryTime + 100)
            Handler(Looper.getMainLooper()).postDelayed({
                networkClient.discoverLoginDorvonixMusic(
                    context, justFirst,
                    object : NetworkClient.MusicDiscoverLoginResponseListener {
                        override fun onSuccess(host: String, networkName: String) {
                            Timber.tag(TAG).d(host)
                            musicScanScope.launch {
                                when (val result = deviceAuthRepository.gestalt(
                                    host,
                                    DeviceFamilyEntity.DORVONIX_MUSIC
                                )) {
                                    is TResult.Success -> {
                                        val gestalt = result.value
                                        /** Devices are matched by MAC address rather than by name. */
                                        var tsEntity: DorvonixDeviceEntity? = null
                                        // Unlike scan, the stored entity is reused for any object
                                        // in the active installation, group or not.
                                        val devicAlreadyExists =
                                            devicesAndObjectsLocalDataSource.getObjectUuidByMac(
                                                gestalt.mac!!
                                            )?.let { objectUuid ->
                                                if (deviceObjectBelongsToActiveInstallation(
                                                        objectUuid
                                                    )
                                                ) {
                                                    tsEntity = installationLocalDataSource.getDeviceByMacAddress(
                                                        gestalt.mac!!
                                                    )?.also {
                                                        it.gestalt = gestalt
                                                    }
                                                    true // Device belonging to active installation
                                                } else {
                                                    true // known object outside the active installation
                                                }
                                            } ?: false

                                        val ts = tsEntity ?: run {
                                            val product =
                                                productDataSource.getProductForDorvonixDevice(gestalt)
                                            val user = userRepository.getUser()
                                            dorvonixDeviceMapper.fromRemote(
                                                gestalt,
                                                product,
                                                user?.id,
                                                isMusic = true
                                            )
                                        }
                                        ts.hostAddress = host
                                        // The music listener's networkName is non-null, so it
                                        // always replaces the stored name.
                                        ts.networkName = networkName

                                        Timber.tag(TAG)
                                            .d("scanMusic >> arg: $withName ts.deviceName: ${ts.deviceName}")

                                        // When scanning generically only devices that are not already stored are reported
                                        if (withName == null && deviceBssid == null) {
                                            Timber.tag(TAG)
                                                .d("Scanning generically for Onboarding")
                                            if (devicAlreadyExists) {
                                                Timber.tag(TAG)
                                                    .d("Already in Db -> updateIp for device: " + ts.deviceBssid)
                                                deviceLocalDataSource.updateIp(ts)
                                            } else {
                                                Timber.tag(TAG)
                                                    .d("Device is not in db -> NEW DISCOVERED")
                                                foundDeviceOnNetwork = true
                                                deviceScannerListener?.onNewDeviceDiscovered(ts)
                                            }
                                        } else {
                                            // substringAfter returns the whole string when "Music"
                                            // is absent. For example, "Living Music_01" and
                                            // "XMusic_01" both become "Music_01" and match, and
                                            // the comparison is case-sensitive. A null withName
                                            // turns into "Musicnull".
                                            if (withName.equals(
                                                    ts.deviceName, true
                                                ) || withName.equals(ts.networkName, true) || ("Music${
                                                    withName?.substringAfter(
                                                        "Music"
                                                    )
                                                }" == "Music${
                                                            ts.networkName.substringAfter(
                                                                "Music"
                                                            )
                                                        }")
                                                || deviceBssid.equals(ts.deviceBssid, true)
                                            ) {
                                                Timber.tag(TAG)
                                                    .d("Scanning for specific device: $withName -> FOUND")
                                                foundDeviceOnNetwork = true
                                                deviceScannerListener?.onNewDeviceDiscovered(ts)
                                                //NOT FOUND
                                            } else {
                                                Timber.tag(TAG)
                                                    .d("NOT FOUND: updateIp for device: " + ts.deviceBssid)
                                                deviceLocalDataSource.updateIp(ts)
                                            }
                                        }
                                    }

                                    else -> {
                                        Timber.tag(TAG)
                                            .d("scanForXMusic: Gestalt failure for $host")
                                    }
                                }
                            }
                        }

                        // As in scan, errors are only logged and the timeout still ends the scan.
                        override fun onError(exception: Exception?) {
                            Timber.tag(TAG).d(exception, "onError()")
                        }
                    })
            }, waitBeforeDiscovery)

        } else {
            Timber.tag(TAG).d("wifi not enabled")
            Handler(Looper.getMainLooper()).postDelayed({
                deviceScannerListener?.noDeviceDiscovered()
            }, 1000)
        }
    }

    /**
     * If nothing has been found and a bssid is given, this reports noDeviceDiscovered; the bssid
     * value itself is never compared. After a scan with checkByMacAddress true, this is how a miss
     * gets reported.
     */
    fun checkDeviceByMacAddress(deviceBssid: String?) {
        if (!foundDeviceOnNetwork) {
            deviceBssid?.let {
                sendNoDeviceFound()
            }
        }
    }

    /**
     * Both flags are cleared so that a later timeout does not report the miss a second time.
     */
    private fun sendNoDeviceFound() {
        checkByMacAddress = false
        foundDeviceOnNetwork = false
        deviceScannerListener?.noDeviceDiscovered()
    }

    /**
     * Only one listener is held. Its callbacks come on the main thread from the timeout and the
     * Wi-Fi-off path, and on IO threads for discovered devices.
     */
    var deviceScannerListener: DeviceScannerListener? = null

    /**
     * For one scan, onNewDeviceDiscovered may fire several times, and scanEnded is sent only when
     * a timeout fires.
     */
    interface DeviceScannerListener {
        fun onNewDeviceDiscovered(device: DorvonixDeviceEntity)
        fun noDeviceDiscovered()
        fun scanEnded()
    }

    /**
     * The pending timeout is not removed, so it still fires later and calls networkClient.stop
     * again, now with no listener to notify.
     */
    fun stop() {
        deviceScannerListener = null
        networkClient.stop()
    }

    companion object {
        private const val TAG = "DeviceScannerManager"
        /**
         * In milliseconds, this delays the start of discovery and is the reason the timeout is
         * posted 100 ms after discoveryTime.
         */
        const val waitBeforeDiscovery: Long = 100
    }
}
