/*
 * Discovers lighting and music devices on the local Wi-Fi network, turns each answering host into
 * a device entity and reports it to one listener. Both scan paths arm a main-thread timeout and
 * then, after a short delay, start a network discovery. Each host that answers gets a client from
 * the client store and is asked for its gestalt data, and the rest of the work runs in an IO
 * coroutine. A device already stored under the same MAC and tied to the selected installation is
 * reused with the fresh gestalt; any other device is mapped as a new entity. Devices that match
 * the requested name or BSSID go to the listener, the others only have their IP refreshed, and the
 * timeout stops the network client and ends the scan.
 */
package com.android.app.manager.deviceScanner

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.mapper.GestaltMapper
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper
import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.datasource.xled.client.XLedResource
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltEntity
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.repository.UserRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A singleton, so the listener, the flags and the timeout handler are shared by every caller, and
 * starting any scan cancels the pending timeout of the one before it.
 */
@Singleton
class DeviceScannerManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val userRepository: UserRepository,
    private val productDataSource: ProductDataSource,
    private val networkClient: NetworkClient,
    private val wifiNetworkManager: WifiNetworkManager,
    private val deviceClientStore: DeviceClientStore,
    private val dorvonixDeviceMapper: DorvonixDeviceMapper,
    private val gestaltMapper: GestaltMapper,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
) {
    /**
     * The single receiver of scan results. Every report goes through a safe call, so after stop()
     * clears it the results are dropped, while the IP updates in the database still happen.
     */
    var deviceScannerListener: DeviceScannerListener? = null
    /**
     * Written from IO coroutines when a device matches, and read on the main thread by
     * timeoutAction and checkDeviceByMacAddress, so writes must be visible across threads.
     */
    @Volatile
    var foundDeviceOnNetwork = false
    /**
     * When true, the timeout does not report noDeviceDiscovered; checkDeviceByMacAddress can
     * report it instead.
     */
    private var checkByMacAddress = false
    /**
     * The default discovery window in milliseconds for both scan methods. With 10000 the timeout
     * fires 10100 ms after the scan is started.
     */
    var discoveryTimeout = 10000L
    /**
     * The same Runnable instance is always posted here, so removeCallbacks in either scan method
     * cancels an earlier scan's pending timeout.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Runs once per armed scan. It stops discovery and reports "none found" only if nothing
     * matched and MAC-check mode is off. It always calls scanEnded, which is the only place
     * scanEnded is sent.
     */
    private val timeoutAction = Runnable {
        Timber.tag(TAG).d("timeoutAction foundDeviceOnNetwork=$foundDeviceOnNetwork, checkByMacAddress=$checkByMacAddress, deviceScannerListener is null=${deviceScannerListener == null}")
        networkClient.stop()

        if (!foundDeviceOnNetwork && !checkByMacAddress) {
            deviceScannerListener?.noDeviceDiscovered()
        }
        deviceScannerListener?.scanEnded()
    }
    /**
     * Each scan path launches its per-device work in its own IO scope, so the suspend database and
     * mapper calls run off the thread that delivered the callback.
     */
    private val deviceScanScope = CoroutineScope(Dispatchers.IO + Job())
    private val musicScanScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Takes the first element of the pair from the user repository as the selected installation
     * UUID and compares it with the installation that owns the object. The comparison ignores
     * case, so "ABC" and "abc" match. It returns false if either value is null.
     */
    private suspend fun deviceObjectBelongsToActiveInstallation(objectUuid: String): Boolean {
        val selectedInstallationUuid = userRepository.getSelectedObjectUuidForSelectedInstallationUuidNoFlow().first
        val objectInstallationUuid = devicesAndObjectsLocalDataSource.getInstallationUuidByObjectUuid(objectUuid)

        return selectedInstallationUuid != null && objectInstallationUuid != null
                && selectedInstallationUuid.equals(objectInstallationUuid, true)
    }

    /**
     * Clears both flags before notifying the listener, so the next scan starts from a clean state.
     */
    private fun sendNoDeviceFound() {
        checkByMacAddress = false
        foundDeviceOnNetwork = false
        deviceScannerListener?.noDeviceDiscovered()
    }

    /**
     * Reports "none found" only when no device has matched so far and a BSSID was given; a null
     * BSSID does nothing.
     */
    fun checkDeviceByMacAddress(deviceBssid: String?) {
        if (!foundDeviceOnNetwork && deviceBssid != null) {
            sendNoDeviceFound()
        }
    }

    /**
     * Resets the match flag and stores the MAC-check mode before anything else. If Wi-Fi is off,
     * the listener gets noDeviceDiscovered after 1 s, no timeout is armed and scanEnded is never
     * sent.
     */
    fun scan(withName: String? = null, deviceBssid: String? = null, justFirst: Boolean = false, discoveryTime: Long = discoveryTimeout, checkByMacAddress: Boolean = false) {
        foundDeviceOnNetwork = false
        this.checkByMacAddress = checkByMacAddress
        if (wifiNetworkManager.isWifiEnabled()) {
            // Only the latest scan's timeout stays pending.
            timeoutHandler.removeCallbacks(timeoutAction) // Stopping previous background scanning

            Timber.tag(TAG).d("start discovery")
            // The extra 100 ms equals waitBeforeDiscovery, the delay before discovery starts. With
            // the default of 10000 the timeout fires at 10100 ms.
            timeoutHandler.postDelayed(timeoutAction, discoveryTime + 100)
            // Discovery begins waitBeforeDiscovery (100 ms) after the timeout is armed.
            Handler(Looper.getMainLooper()).postDelayed({
                networkClient.discoverLogin(justFirst, listener = object : NetworkClient.DiscoverLoginResponseListener {
                    override fun onError(exception: java.lang.Exception?) {
                        Timber.tag(TAG).d(exception, "onError()")
                    }

                    // Called once for each host that answers discovery. This bssid comes from the
                    // network and is separate from the deviceBssid filter passed to scan.
                    override fun onSuccess(host: String, bssid: String, networkName: String?) {
                        Timber.tag(TAG).d(host)

                        // If the store yields no client, this host is skipped silently.
                        deviceClientStore.getClientAsync(bssid, host) { deviceClient ->
                            deviceClient?.gestaltWithNetworkMode(object : NetworkClient.GestaltResponseListener {
                                @SuppressLint("BinaryOperationInTimber")
                                override fun onSuccess(gestaltEntity: GestaltEntity?, numberOfLed: Int) {
                                    // The rest runs in deviceScanScope on IO, so the listener
                                    // calls below are made off the main thread. A null gestalt
                                    // skips the host.
                                    deviceScanScope.launch {
                                        gestaltEntity?.let {
                                            var isDeviceAlreadyInTheDb: Boolean

                                            // Check if device belongs also to the current install before saving it
                                            val devicesObjectUuid = devicesAndObjectsLocalDataSource.getObjectUuidByMac(it.mac!!)
                                            // A stored device is reused only when its MAC maps to
                                            // an object that is not a group and belongs to the
                                            // selected installation. isDeviceAlreadyInTheDb is
                                            // true whenever the MAC maps to any object, even one
                                            // that is a group or in another installation, so a
                                            // generic scan refreshes the IP of such a device
                                            // instead of reporting it as new.
                                            val deviceInCurrentInstallation = if (devicesObjectUuid != null) {
                                                isDeviceAlreadyInTheDb = true

                                                // If the device is NOT a virtual device and belongs to the same installation
                                                val isVirtual = devicesAndObjectsLocalDataSource.isObjectAGroup(devicesObjectUuid)
                                                val isDeviceInCurrentInstallation =
                                                    deviceObjectBelongsToActiveInstallation(devicesObjectUuid)

                                                if (!isVirtual && isDeviceInCurrentInstallation) {
                                                    // If no stored device exists for the MAC, this
                                                    // yields null and the mapper below builds a new
                                                    // entity.
                                                    installationLocalDataSource.getDeviceByMacAddress(it.mac!!)?.apply {
                                                        setGestalt(gestaltEntity)
                                                    }
                                                } else null
                                            } else {
                                                isDeviceAlreadyInTheDb = false

                                                null
                                            }

                                            // Fallback: a fresh entity built from the gestalt, the
                                            // matching product and the current user id.
                                            val td = deviceInCurrentInstallation ?: dorvonixDeviceMapper.fromRemote(
                                                it,
                                                productDataSource.getProductForDorvonixDevice(it),
                                                userRepository.getUser()?.id,
                                                preferencesDataSource = preferencesDataSource
                                            )

                                            // The host and network name come from this discovery.
                                            // A null network name keeps the value the entity
                                            // already holds.
                                            td.hostAddress = host
                                            networkName?.let { netWorkName -> td.networkName = netWorkName }
                                            Timber.tag(TAG).d(
                                                "host:${host} " +
                                                        "Device's name:${it.deviceName} " +
                                                        "Device's mac:${it.mac} " +
                                                        "td.deviceBssid:${td.deviceBssid} " +
                                                        "deviceBssid:$deviceBssid " +
                                                        "withName params:$withName " +
                                                        "td.deviceName:${td.deviceName} " +
                                                        "td.networkName:${td.networkName} " +
                                                        ""
                                            )
                                            // In a generic scan (no filters), known devices only
                                            // get an IP update and unknown ones are reported as
                                            // new. In a filtered scan, a case-insensitive match of
                                            // withName against the device or network name, or of
                                            // deviceBssid against the device BSSID, counts as
                                            // found. For example, withName "Living Room" matches
                                            // networkName "living room".
                                            if (withName == null && deviceBssid == null) {
                                                Timber.tag(TAG).d("Scanning generically for Onboarding")

                                                if (isDeviceAlreadyInTheDb) {
                                                    Timber.tag(TAG).d("Already in Db -> updateIp for device: ${td.deviceBssid}")
                                                    deviceLocalDataSource.updateIp(td, userRepository.getUser()?.id)
                                                } else {
                                                    Timber.tag(TAG).d("Device is not in db -> NEW DISCOVERED")
                                                    foundDeviceOnNetwork = true
                                                    deviceScannerListener?.onNewDeviceDiscovered(td)
                                                }
                                            } else if (withName.equals(td.deviceName, true) || withName.equals(td.networkName, true) || deviceBssid.equals(td.deviceBssid, true)) {
                                                Timber.tag(TAG).d("Scanning for specific device: $withName - $bssid -> FOUND")
                                                foundDeviceOnNetwork = true
                                                deviceScannerListener?.onNewDeviceDiscovered(td)
                                            } else {
                                                Timber.tag(TAG).d("NOT FOUND: updateIp for device: ${td.deviceBssid}")
                                                deviceLocalDataSource.updateIp(td, userRepository.getUser()?.id)
                                            }
                                            deviceClientStore.getClient(td)
                                        }
                                    }
                                }

                                override fun onError(exception: java.lang.Exception?) {
                                    Timber.tag(TAG).d(exception, "onError()")
                                }
                            })
                        }
                    }
                })
            }, waitBeforeDiscovery)
        } else {
            // Wi-Fi is off, so the listener is told after 1 s that nothing was found.
            Timber.tag(TAG).d("wifi not enabled")
            Handler(Looper.getMainLooper()).postDelayed({
                deviceScannerListener?.noDeviceDiscovered()
            }, 1000)
        }
    }

    /**
     * Follows the same timeout, delay and database steps as scan, but uses music discovery and
     * music clients, and gestalt comes back in a result wrapper. Unlike scan, it has no group
     * check, maps the device with isMusic set, always overwrites networkName, and matches names
     * with an extra suffix rule.
     */
    fun scanForXMusic(withName: String? = null, deviceBssid: String? = null, justFirst: Boolean = false, discoveryTime: Long = discoveryTimeout, checkByMacAddress: Boolean = false) {
        foundDeviceOnNetwork = false
        this.checkByMacAddress = checkByMacAddress
        if (wifiNetworkManager.isWifiEnabled()) {
            timeoutHandler.removeCallbacks(timeoutAction) // Stopping previous background scanning

            Timber.tag(TAG).d("start discovery")
            timeoutHandler.postDelayed(timeoutAction, discoveryTime + 100)
            Handler(Looper.getMainLooper()).postDelayed({
                networkClient.discoverLoginDorvonixMusic(context, justFirst, listener = object : NetworkClient.MusicDiscoverLoginResponseListener {
                    override fun onError(exception: java.lang.Exception?) {
                        Timber.tag(TAG).d(exception, "onError()")
                    }

                    override fun onSuccess(host: String, bssid: String, networkName: String) {
                        Timber.tag(TAG).d(host)

                        // If the store yields no music client, this host is skipped silently.
                        deviceClientStore.getXMusicClientAsync(bssid, host) { dorvonixMusicDeviceClient ->
                            dorvonixMusicDeviceClient?.gestalt { res: XLedResource<GestaltRemote> ->

                                musicScanScope.launch {
                                    // On failure, only a log entry is written and nothing goes to
                                    // the listener.
                                    if (res.isSuccess) {
                                        res.data?.let {
                                            // Converts the remote gestalt into the same entity
                                            // type that scan uses, so the lookup and mapping steps
                                            // below match it.
                                            val musicGestalt = gestaltMapper.fromRemote(it)
                                            var isDeviceAlreadyInTheDb: Boolean

                                            // Check if device belongs also to the current install before saving it
                                            val devicesObjectUuid = devicesAndObjectsLocalDataSource.getObjectUuidByMac(musicGestalt.mac!!)
                                            // Unlike scan, a stored device is reused without
                                            // checking whether its object is a group.
                                            val deviceInCurrentInstallation = if (devicesObjectUuid != null) {
                                                isDeviceAlreadyInTheDb = true

                                                // If the device belongs to the same installation
                                                if (deviceObjectBelongsToActiveInstallation(devicesObjectUuid)) {
                                                    installationLocalDataSource.getDeviceByMacAddress(musicGestalt.mac!!)
                                                        ?.apply { setGestalt(musicGestalt) }
                                                } else null
                                            } else {
                                                isDeviceAlreadyInTheDb = false

                                                null
                                            }

                                            val ts = deviceInCurrentInstallation ?: dorvonixDeviceMapper.fromRemote(
                                                musicGestalt,
                                                productDataSource.getProductForDorvonixDevice(musicGestalt),
                                                userId = userRepository.getUser()?.id,
                                                isMusic = true,
                                                preferencesDataSource = preferencesDataSource
                                            )

                                            ts.hostAddress = host
                                            // Discovery always supplies a network name here, so it
                                            // always replaces the stored one.
                                            ts.networkName = networkName

                                            Timber.tag(TAG).d("scanMusic >> arg: $withName ts.deviceName: ${ts.deviceName}")

                                            // True when no name matches. Both equality checks
                                            // ignore case, but the suffix check does not: it keeps
                                            // the text after the first "Music" (or the whole
                                            // string if "Music" is absent) and compares with
                                            // "Music" in front. For example, withName "Dorvonix
                                            // Music-1A2B" and networkName "Music-1A2B" both become
                                            // "Music-1A2B", so the device counts as a name match.
                                            val filterByName = (
                                                    !withName.equals(ts.deviceName, true) &&
                                                            !withName.equals(ts.networkName, true) &&
                                                            "Music" + withName?.substringAfter("Music") != "Music" + ts.networkName?.substringAfter("Music")
                                                    )
                                            // True when the device BSSID differs from the
                                            // requested one, ignoring case.
                                            val filterByDeviceBssid = (!deviceBssid.equals(ts.deviceBssid, true))

                                            if (withName == null && deviceBssid == null) {
                                                Timber.tag(TAG).d("Scanning generically for Onboarding")

                                                if (isDeviceAlreadyInTheDb) {
                                                    Timber.tag(TAG).d("Already in Db -> updateIp for device: ${ts.deviceBssid}")
                                                    deviceLocalDataSource.updateIp(ts, userRepository.getUser()?.id)
                                                } else {
                                                    Timber.tag(TAG).d("Device is not in db -> NEW DISCOVERED")
                                                    foundDeviceOnNetwork = true
                                                    deviceScannerListener?.onNewDeviceDiscovered(ts)
                                                }
                                            } else if (filterByName && filterByDeviceBssid) {
                                                Timber.tag(TAG).d("NOT FOUND: updateIp for device: ${ts.deviceBssid}")
                                                deviceLocalDataSource.updateIp(ts, userRepository.getUser()?.id)
                                            } else {
                                                Timber.tag(TAG).d("Scanning for specific device: $withName - $bssid -> FOUND")
                                                foundDeviceOnNetwork = true
                                                deviceScannerListener?.onNewDeviceDiscovered(ts)
                                            }
                                            deviceClientStore.getXMusicClient(ts)
                                        }
                                    } else {
                                        // The error description may be null. It is wrapped in an
                                        // exception only so that it can be logged.
                                        val err = java.lang.Exception(res.error?.description)
                                        Timber.tag(TAG).d(err, "onError()")
                                    }
                                }

                                true
                            }
                        }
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
     * Clears the listener and stops discovery. The pending timeout is not removed, so it still
     * fires later and stops the client again. Coroutines already running may still update IPs in
     * the database.
     */
    fun stop() {
        deviceScannerListener = null
        networkClient.stop()
    }

    /**
     * Callbacks for a scan. noDeviceDiscovered can come from the timeout, checkDeviceByMacAddress
     * or the Wi-Fi-off path. onNewDeviceDiscovered comes from an IO thread, and scanEnded comes
     * only from the main-thread timeout.
     */
    interface DeviceScannerListener {
        fun noDeviceDiscovered()
        fun onNewDeviceDiscovered(device: DorvonixDeviceEntity)
        fun scanEnded()
    }

    companion object {
        private const val TAG = "DeviceScannerManager"

        /**
         * The delay in milliseconds between arming the timeout and starting discovery. The timeout
         * adds the same 100 ms to the discovery time.
         */
        const val waitBeforeDiscovery: Long = 100
    }
}
