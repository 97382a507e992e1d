/*
 * Models one lighting device or a group of devices, filled in from product catalogue data and a
 * device gestalt response, and hands out network clients, capability checks and strip descriptors
 * built from that state. Construction applies the product first and then the gestalt, so gestalt
 * values such as LED count and frame rate override catalogue values. Many getters change their
 * answer depending on isGroup or the music family: for groups, MAC, LED count, movie capacity,
 * frame rate and LED profile come from groupId or from the member list. Firmware-gated checks read
 * cached versions through DeviceManager or DevicesManager, and only some of them go to the network
 * when nothing is cached.
 */
package com.dorvonix.model

import android.Manifest
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.twobject.UserShare
import com.dorvonix.core.Constants
import com.dorvonix.core.Session
import com.dorvonix.core.manager.DriverParamsManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.UserManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.NetworkMode
import com.dorvonix.model.network.base.mapping.Strip
import com.dorvonix.model.network.base.mapping.TargetStrip
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.xled.DeviceClient
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.network.xled.client.XLedClient
import com.dorvonix.network.xled.xmusic.client.XMusicClient
import com.dorvonix.util.semver.Semver
import java.io.Serializable
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic

open class DorvonixDevice(gestalt: GestaltResponse? = null, product: Product? = null) : Serializable {
    /**
     * Set from outside; nothing in this class reads it.
     */
    var _users: List<UserShare>? = null

    var deviceFamily: DorvonixDeviceFamily? = null
    /**
     * Unknown or null family strings map to the plain DORVONIX family.
     */
    fun setDeviceFamily(family: String?) {
        deviceFamily = when (family) {
            "PRO" -> DorvonixDeviceFamily.DORVONIX_PRO
            "PROWIFI" -> DorvonixDeviceFamily.DORVONIX_PROWIFI
            "PRO2" -> DorvonixDeviceFamily.DORVONIX_PRO2
            "TM" -> DorvonixDeviceFamily.DORVONIX_MUSIC
            null -> DorvonixDeviceFamily.DORVONIX
            else -> DorvonixDeviceFamily.DORVONIX
        }
    }
    /**
     * Matches the numeric value of each family. Anything else, including null, gives DORVONIX.
     */
    fun setDeviceFamily(family: Int?) {
        deviceFamily = when (family) {
            DorvonixDeviceFamily.DORVONIX_PRO.value -> DorvonixDeviceFamily.DORVONIX_PRO
            DorvonixDeviceFamily.DORVONIX_PROWIFI.value -> DorvonixDeviceFamily.DORVONIX_PROWIFI
            DorvonixDeviceFamily.DORVONIX_PRO2.value -> DorvonixDeviceFamily.DORVONIX_PRO2
            DorvonixDeviceFamily.DORVONIX_MUSIC.value -> DorvonixDeviceFamily.DORVONIX_MUSIC
            null -> DorvonixDeviceFamily.DORVONIX
            else -> DorvonixDeviceFamily.DORVONIX
        }
    }

    /**
     * Plain holders for remote synchronisation data, read and written only by other code.
     */
    var _updated: String? = null
    var _remoteId: Int? = null
    /**
     * For groups the getter ignores the stored value and returns _remoteId, so a group reports a
     * single id in both fields.
     */
    var _remoteObjectId: Int? = null
        get() = if (isGroup)  _remoteId else field
        set(value) {
            field = value
        }

    /**
     * Deleting a device also flags it as pending, so the deletion is still counted as unsynced
     * (toStrip sends synced as !isPending).
     */
    var isDeleted: Boolean? = null
        set(value) {
            if (value == true) isPending = true
            field = value
        }

    var previousLedMode: LedMode? = null

    /**
     * Seeded from the product at construction; setGestalt replaces it only when the gestalt
     * carries its own feature list.
     */
    var features: List<String> = product?.features ?: emptyList()

    var joinFamily = ""

    var syncFamily = ""

    var sceneFamily = ""

    var groupTypeFml = ""

    var groupType = ""

    var groupName: String = ""

    /**
     * Kept in step with uuid. A non-empty groupId is copied into uuid on read, and the read
     * returns the upper-cased uuid, so setting "abc" reads back as "ABC". Because init assigns a
     * random uuid, an empty groupId still reads as that uuid.
     */
    var groupId = ""
        get(){
            if(uuid.isEmpty()) return field
            if(field.isNotEmpty()) uuid = field
            return uuid
        }
        set(value){
            if(uuid.isEmpty()) uuid = value
            field = value
        }

    /**
     * Members of a group; empty for a single device, which devicesList then reports as a
     * one-element array holding this device.
     */
    var groupDevices: List<DorvonixDevice> = ArrayList()

    /**
     * An empty value is restored to the default on the next read, so this getter never returns an
     * empty string.
     */
    var productCode: String = "TW2016"
        get(){
            if(field.isEmpty()) field = "TW2016"
            return field
        }

    private var ledProfile: String = "RGB"

    var isMappingAllowed = true

    var isLicensed = false

    /**
     * Computed lazily while the stored value is zero or below, then cached. Members at 15.0 and
     * 25.0 give 15.0. Once positive, later member changes are not picked up. With no members it
     * falls back to this device's own maxFrameRate.
     */
    var groupMaxFrameRate: Double = -1.0
        get() {
            if (field <= 0) {
                field = if (groupDevices.isNotEmpty()) groupDevices.map { device -> device.maxFrameRate }.minOrNull()
                        ?: 0.0 else maxFrameRate
            }
            return field
        }

    var packPreview: String = "default.jpg"

    /**
     * An empty name, or one containing "null" in any case, is replaced by the default built from
     * the MAC, e.g. "AA:BB:CC:DD:EE:FF" gives "Dorvonix_DDEEFF".
     */
    var networkName:  String = ""
        get(){
            if(field.isEmpty() || field.contains("null", ignoreCase = true)) field = getDefaultNetworkName()
            return field
        }

    /**
     * Filled lazily with the current user's id on first read. init also assigns it explicitly.
     */
    var _ownerId: Int? = null
        get() {
            if (field == null) {
                field = UserManager.getInstance().currentUserId
            }
            return field
        }

    var _meta: String? = "{}"

    /**
     * True until the device is known to be synced; toStrip and toTargetStrip report synced as its
     * negation.
     */
    var isPending: Boolean = true

    /**
     * Always stored upper-cased with Locale.ROOT, so comparisons with groupId are
     * case-independent.
     */
    var uuid: String = ""
        get() = field.toUpperCase(Locale.ROOT)
        set(value) {
            field = value.toUpperCase(Locale.ROOT)
        }

    var isSelected: Boolean = false

    var isGroup: Boolean = false

    /**
     * Line products always report "Line", whatever value is stored.
     */
    var layoutGenerator: String = "2D Tree"
        get() {
            return if (isLine()) "Line" else field
        }

    var layoutType: String = "2d"

    var icon: String = "led"

    var firmwareFamily: String? = null

    /**
     * No initializer; init assigns it after setProduct and setGestalt have run.
     */
    var baseLedsNumber: Int

    /**
     * Music-family devices always report the fixed music name and ignore the stored value.
     */
    var deviceName: String = ""
        get() {
            if (isDorvonixMusic()) return "Dorvonix Music"
            return field
        }

    /**
     * For groups the getter returns groupId, and deviceBssid, equals and isReal are built on that.
     */
    var macAddress: String = ""
        get() {
            if (isGroup) return this.groupId
            return field
        }

    /**
     * Briefly clears isGroup so that macAddress returns the stored hardware address even for a
     * group, then restores the flag. Every read recomputes the value, so anything assigned to this
     * property is replaced on the next read.
     */
    var unicMacAddress: String = ""
        get() {
            val isGroupBuf = isGroup
            isGroup = false
            field = macAddress
            isGroup = isGroupBuf
            return field
        }

    /**
     * For groups the getter returns groupNumberOfLed. Assignments still go to the stored
     * per-device value.
     */
    var numberOfLeds: Int = 100
        get() {
            return if (isGroup) groupNumberOfLed else field
        }

    var groupNumberOfLed: Int = 0

    var movieCapacity: Int = 700
        get() {
            return field
        }

    /**
     * The smallest member capacity. Members at 700 and 1998 give 700. An empty group or a single
     * device uses its own movieCapacity.
     */
    val groupMovieCapacity: Int
        get() = if (isGroup) groupDevices.map { it.movieCapacity }.minOrNull() ?: movieCapacity else movieCapacity

    var maxFrameRate: Double = 15.0

    var microphone: Boolean? = null

    var hostAddress: String? = null

    var firmwareVersion: String = ""

    /**
     * JSON copy of the non-null entries of ledConfigurationsList, written by setProduct.
     */
    private var ledConfigurations: String? = null

    private var ledExtensions: String? = null

    var ledConfigurationsList: List<Any>? = null
    /**
     * True only for a non-null, non-empty list. setProduct and setGestalt use it to decide which
     * source sets numberOfLeds.
     */
    val hasConfigurations: Boolean
        get() {
            return ledConfigurationsList != null && (ledConfigurationsList?.size ?: 0) > 0
        }

    var ledExtensionsList: List<Any>? = null
    val hasExtensions: Boolean
        get() {
            return ledExtensionsList != null && (ledExtensionsList?.size ?: 0) > 0
        }

    /**
     * The music family is always reported as STATION, whatever value is stored.
     */
    var networkMode: NetworkMode? = null
        get(){
            if(isDorvonixMusic()) return NetworkMode.STATION
            return field
        }

    var prodTs: Long? = null

    /**
     * Takes the last three MAC octets. The prefix depends on the family, so a music device gets
     * "DorvonixMusic_" plus those hex digits.
     */
    private fun getDefaultNetworkName(): String = (if (isDorvonixMusic()) "DorvonixMusic" else "Dorvonix") + "_${this.unicMacAddress.split(":").takeLast(3).joinToString("").toUpperCase()}"

    var isEnabled: Boolean = true

    /**
     * Caches the version on this object and, when a context is given, also hands it to
     * DeviceManager for storage. An empty version is cached only locally.
     */
    fun setFirmwareVersion(context: Context?, version: String){
        this.firmwareVersion = version
        if(context != null && version.isNotEmpty()) DeviceManager.getInstance().setFirmwareVersion(context, this, version)
    }

    /**
     * Uses the cached field first, then the version DeviceManager holds for the hardware MAC. The
     * looked-up value is returned without being cached. With no context, or nothing stored, the
     * result is empty.
     */
    fun getFirmwareVersion(context: Context?): String{
        if(this.firmwareVersion.isEmpty()) {
            val versionFromDeviceManager = if(context == null) null else DeviceManager.getInstance().getFirmwareVersion(context, this.unicMacAddress)

            return (versionFromDeviceManager ?: this.firmwareVersion).let {
                if(it.isEmpty()) firmwareVersion else it
            }
        }
        return firmwareVersion
    }

    /**
     * Answers synchronously when a version is known. Otherwise it asks the device over the
     * network; a failed request reports the empty string.
     */
    fun getFirmwareVersion(context: Context?, callback: ((firmwareVersion: String) -> Unit)) {
        val fwVersion = getFirmwareVersion(context)
        if(fwVersion.isNotEmpty()) {
            callback(fwVersion)
        } else {
            DorvonixClient.getFirmwareVersion(this.getDeviceClient(), object : NetworkClient.FwVersionResponseListener {
                override fun onError(error: Exception?) {
                    callback(fwVersion)
                }
                override fun onSuccess(firmwareVersion: String?) {
                    callback(firmwareVersion ?: "")
                }
            })
        }
    }

    /**
     * A null product leaves every field untouched. Missing catalogue values fall back to fixed
     * defaults, so a product with no ledProfile yields "RGB".
     */
    fun setProduct(product: Product?) {
        product?.let {
            layoutGenerator = if(isLine()) "Line" else (it.layoutGenerator ?: "2D Tree")
            layoutType = it.layoutType ?: "2d"
            // Upper-cased so that getLedProfile comparisons do not depend on catalogue casing.
            ledProfile = (it.ledProfile ?: "rgb").toUpperCase()
            icon = it.icon ?: "led"
            isMappingAllowed = it.mappingAllowed ?: true
            isLicensed = it.licensed ?: false
            ledConfigurationsList = it.ledConfigurations
            ledConfigurationsList?.let {
                ledConfigurations = MappingUtils.getGson().toJson(it.filterNotNull())
            }
            ledExtensionsList = ProductManager.getInstance().getLedExtensionsFromProduct(it)
            it.ledNumber?.let { ledNumber -> baseLedsNumber = ledNumber.toInt() }
            ledExtensionsList?.let {
                ledExtensions = MappingUtils.getGson().toJson(it.filterNotNull())
            }

            // The product's LED count is used only for devices with neither extensions nor
            // configurations; otherwise setGestalt supplies the count reported by the hardware.
            if(!hasExtensions && !hasConfigurations) numberOfLeds = it.ledNumber?.toInt() ?: 100

            firmwareFamily = it.firmwareFamily
            joinFamily = it.joinFml ?: ""
            syncFamily = it.syncFml ?: ""
            sceneFamily = it.sceneFml ?: ""
            microphone = it.microphone ?: false
            it.packPreview?.let { preview -> if (preview.isNotEmpty()) packPreview = preview }

            // Applied last. Only a non-null product family changes deviceFamily, so an earlier
            // family survives a product without one.
            it.deviceFamily?.let { setDeviceFamily(it) }
        }
    }

    /**
     * Copies through MappingUtils; how deep the copy goes depends on that helper.
     */
    fun cloneDevice(): DorvonixDevice = MappingUtils.copyObj(this)

    /**
     * A null gestalt leaves the device unchanged. Run after setProduct in init, so values from the
     * hardware take precedence.
     */
    fun setGestalt(gestalt: GestaltResponse?) {
        gestalt?.let {
            productCode = it.productCode
            macAddress = it.mac ?: ""
            unicMacAddress = it.mac ?: ""
            // The gestalt count replaces the product count when the device has extensions or
            // configurations, or when the count is still the default 100. A product that set 150
            // on a plain device therefore keeps 150. A missing gestalt count becomes 0.
            if(hasExtensions || hasConfigurations || numberOfLeds == 100) {
                numberOfLeds = it.numberOfLed?.toInt() ?: 0
            }
            movieCapacity = it.movieCapacity?.toInt() ?: 0
            it.frameRate?.let {frameRate -> maxFrameRate = frameRate.toDouble() }
            it.networkMode?.let { mode -> this.networkMode = mode }
            it.fwFamily?.let {fw -> firmwareFamily = fw }
            features = it.features ?: features
            // Without a gestalt name this falls back to networkName, which builds the MAC-based
            // default from the address assigned just above.
            deviceName = it.deviceName ?: networkName
            prodTs = it.productionDate
            this.gestaltUuid = it.uuid
        }
    }

    /**
     * Groups read and write groupId, and single devices read and write the MAC. Null writes are
     * ignored. equals and hashCode depend on this value.
     */
    var deviceBssid: String?
        get() {
            if (isGroup) return groupId
            return macAddress
        }
        set(value) {
            if (value != null) {
                if (isGroup) groupId = value else macAddress = value
            }
        }

    val devicesList: Array<DorvonixDevice>
        get() {
            return if (groupDevices.isNotEmpty()) groupDevices.toTypedArray() else arrayOf(this)
        }

    /**
     * Returns 0.0.0 without a context. For a group it clears each member's cached version before
     * looking up DevicesManager's stored copy, then takes the lowest version. A single device
     * caches what it finds.
     */
    private fun getMinFirmwareVersionWithoutRestore(context: Context?): Semver {
        return if(context !== null) {
            if (groupDevices.isNotEmpty()) {
                groupDevices.map { d -> d.firmwareVersion = ""; Semver(d.getFirmwareVersionWithoutRestore(context)) }.minOrNull() ?: Semver("0.0.0")
            } else {
                val firmwareVersion = getFirmwareVersionWithoutRestore(context)
                this.firmwareVersion = firmwareVersion
                Semver(firmwareVersion)
            }
        }else{
            Semver("0.0.0")
        }
    }

    /**
     * Needs a real MAC and a minimum firmware of 2.5.0, and does not restore the device list
     * first. Without a context the version is 0.0.0, so the answer is false.
     */
    @JvmOverloads
    fun isUploadLayoutSupported(context: Context? = null): Boolean{
        val fw = getMinFirmwareVersionWithoutRestore(context)

        return isReal() && fw.compareTo(Semver("2.5.0")) >= 0
    }

    /**
     * Same logic as the variant above, but first reloads the stored device list through
     * DevicesManager, so lookups see persisted data.
     */
    fun getMinFirmwareVersion(context: Context?): Semver {
        return if(context !== null) {
            DevicesManager.getInstance().restoreDeviceList(context)
            if (groupDevices.isNotEmpty()) {
                groupDevices.map { d -> d.firmwareVersion = ""; Semver(d.getFirmwareVersionWithoutRestore(context)) }.minOrNull() ?: Semver("0.0.0")
            } else {
                val firmwareVersion = getFirmwareVersionWithoutRestore(context)
                this.firmwareVersion = firmwareVersion
                Semver(firmwareVersion)
            }
        }else{
            Semver("0.0.0")
        }
    }

    /**
     * Reads DevicesManager's stored device for the hardware MAC, unlike getFirmwareVersion, which
     * asks DeviceManager. Without a context it returns the cached field unchanged.
     */
    fun getFirmwareVersionWithoutRestore(context: Context?): String{
        if(this.firmwareVersion.isEmpty()){
            val version = if(context == null) null else {
                DevicesManager.getInstance().getStoredDevice(this.unicMacAddress)?.firmwareVersion ?: ""
            }
            return (version ?: this.firmwareVersion).let{
                if(it.isEmpty()) this.firmwareVersion else it
            }
        }
        return this.firmwareVersion
    }

    @JvmOverloads
    fun isBrightnessSupported(context: Context? = null): Boolean {
        val fw = getMinFirmwareVersion(context)
        return this.isReal() && fw.compareTo(Semver("2.3.0")) >= 0
    }

    @JvmOverloads
    fun isMicFiltersSupported(context: Context? = null): Boolean {
        val fw = getMinFirmwareVersion(context)

        if(microphone == null ) setProduct(ProductManager.getInstance().getProductForDorvonixDevice(DorvonixApplication.getInstance(), this.productCode))

        return (this.isReal() && fw.compareTo(Semver("2.4.11")) >= 0 && microphone == true)
    }

    @JvmOverloads
    fun isMappingSupported(context: Context? = null, callback: ((Boolean) -> Unit)) {
        val fw = getMinFirmwareVersion(context)
        val supported = isReal() && fw.compareTo(Semver("2.1")) >= 0
        if (isReal() && fw.compareTo(Semver("0.0.0")) <= 0) {
            DorvonixClient.getFirmwareVersion(this.getDeviceClient(), object : NetworkClient.FwVersionResponseListener {
                override  fun onError(error: Exception?) {
                    callback(supported)
                }

                override  fun onSuccess(firmwareVersion: String?) {
                    val fw = Semver(firmwareVersion ?: "0.0.0")
                    callback(fw.compareTo(Semver("2.1")) >= 0)
                }
            })
        } else {
            callback(supported)
        }
    }

    /**
     * Returns "Direct" when the current SSID belongs to one of the device's own access points, the
     * SSID itself otherwise, and an empty string without a context. Prefixes are compared with
     * startsWith against the lowercased SSID, so only lowercase prefixes match that way.
     */
    fun getNetworkName(context: Context?): String {
        return if (context != null) {
            val ssid = WifiNetworkManager.getInstance().getCurrentSSID(context)
            if (ssid != null && ssid.let {
                    val locale = Locale.getDefault()
                    Constants.WIFI_DORVONIX_PREFIX_LIST.any { dorvonixPrefix -> it.toLowerCase(locale).startsWith(dorvonixPrefix) || it.equals(dorvonixPrefix, ignoreCase = true) }
                }
            ) {
                "Direct"
            } else {
                (ssid ?: "")
            }
        } else ""
    }

    /**
     * False for an empty MAC and for the all-zero address that the demo device uses. Groups pass
     * when groupId is non-empty.
     */
    fun isReal(): Boolean = this.macAddress.isNotEmpty() && (this.macAddress != "00:00:00:00:00:00")

    var isOriginal: Boolean = false

    /**
     * Set when the product or gestalt feature list contains the "dimmap" flag.
     */
    val needDimer: Boolean
        get() = "dimmap" in features

    /**
     * Groups never support driver parameters; single devices defer to DriverParamsManager.
     */
    fun isLedDriverParamsSupported(context: Context): Boolean = if(isGroup) false else DriverParamsManager.isLedDriverParamsSupported(this, context)

    fun isLine(): Boolean = features.contains("generator=line")

    /**
     * Null until a host address is known. The session client is keyed by the hardware MAC, so
     * group objects resolve to clients keyed by their group id.
     */
    val client: XLedClient?
        get() = this.hostAddress?.let { host ->
            Session.getClientSync(this.unicMacAddress, host)
        }

    val xMusicClient: XMusicClient?
        get() = if (this.isDorvonixMusic()) {
            this.hostAddress?.let { host ->
                Session.getXMusicClientSync(this.unicMacAddress, host)
            }
        } else {
            null
        }

    /**
     * Picks the music client for the music family and the LED client otherwise, as the shared
     * DeviceClient type callers use for firmware queries.
     */
    val deviceClient: DeviceClient?
        get() = if (this.isDorvonixMusic()) {
            this.hostAddress?.let { host ->
                Session.getXMusicClientSync(this.unicMacAddress, host)
            }
        } else {
            this.hostAddress?.let { host ->
                Session.getClientSync(this.unicMacAddress, host)
            }
        }

    /**
     * A group takes the profile of its first member, recursively, and falls back to its own
     * profile when empty. The result is upper-cased in the default locale, like setLedProfile.
     */
    fun getLedProfile(): String = (if(isGroup) groupDevices.firstOrNull()?.let {  it.getLedProfile() } ?:  ledProfile else ledProfile).toUpperCase(Locale.getDefault())

    fun setLedProfile(value: String) { ledProfile = value.toUpperCase(Locale.getDefault()) }

    /********************************Gestalt fields*******************************/

    var gestaltUuid: String? = null
        get() = field?.toLowerCase(Locale.ROOT)
        set(value) {field = value?.toLowerCase(Locale.ROOT)}

    /**
     * A group counts as connected only when no member is disconnected, so an empty group is
     * connected. A single device needs a true entry for its MAC in the application's presence map.
     */
    fun checkIsConnected(): Boolean {
        val bssidMap = DorvonixApplication.getInstance().dorvonixDevicesPresenceDictionary
        if(isGroup) return groupDevices.find { !it.checkIsConnected() } == null
        return bssidMap != null && bssidMap.containsKey(this.macAddress) && (bssidMap[this.macAddress] == true)
    }

    /**
     * Reports an empty name when the device is offline or location permission is denied, since
     * reading the SSID needs that permission.
     */
    fun getNetworkName(baseFragment: BaseFragment, context: Context?, callback: ((networkName: String) -> Unit)) {
        if (!checkIsConnected()) {
            callback("")
        } else {
            baseFragment.checkPermission(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 0, object : BaseFragment.OnPermissionListener {
                override fun onPermissionGranted() {
                    callback(getNetworkName(context))
                }

                override fun onPermissionDenied() {
                    callback("")
                }

            })
        }
    }

    /**
     * Unlike the fragment variant, it skips the connectivity check and reports null on denial.
     */
    fun getNetworkName(baseActivity: BaseActivity, callback: ((networkName: String?) -> Unit)) {
        baseActivity.checkPermission(baseActivity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 0, object : BaseActivity.OnPermissionListener {
            override fun onPermissionGranted() {
                callback(getNetworkName(baseActivity))
            }

            override fun onPermissionDenied() {
                callback(null)
            }

        })
    }

    /**
     * Both "scene" and "area" groups count as scene groups.
     */
    fun isGroupTypeScene(): Boolean {
        return groupType == "scene" || groupType == "area"
    }

    /**
     * Identity is the BSSID alone, so two objects with the same MAC, or the same group id, are
     * equal even when every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is DorvonixDevice && this.deviceBssid == other.deviceBssid
        }
    }

    override fun hashCode(): Int {
        return this.deviceBssid.hashCode()
    }

    override fun toString(): String {
        return if (this.isGroup ) this.groupName else this.deviceName
    }

    fun isDorvonixMusic(): Boolean{
        return deviceFamily == DorvonixDeviceFamily.DORVONIX_MUSIC
    }

    /**
     * Describes one physical device. Pending devices are reported as unsynced, and a missing
     * network mode is sent as 0.
     */
    private fun toStrip(context: Context?): Strip =
            Strip(
                    name = this.deviceName,
                    fwVersion = this.getFirmwareVersion(context),
                    id = this.unicMacAddress,
                    lastSeenIP = this.hostAddress,
                    ledCount = this.numberOfLeds,
                    ledProfile = this.getLedProfile(),
                    maxFrameRate = this.maxFrameRate,
                    movieCapacity = this.movieCapacity,
                    networkMode = this.networkMode?.mode ?: 0,
                    productCode = this.productCode,
                    deviceName = this.deviceName,
                    synced = !this.isPending
            )

    /**
     * A group is sent with aggregate values (minimum frame rate and movie capacity, group LED
     * count) and one Strip per member. A single device copies its own Strip fields.
     */
    fun toTargetStrip(context: Context?): TargetStrip =
        if(isGroup){
            TargetStrip(
                type = this.groupType,
                id = this.groupId,
                ledCount = this.numberOfLeds,
                ledProfile = this.getLedProfile(),
                maxFrameRate = this.groupMaxFrameRate,
                movieCapacity = this.groupMovieCapacity,
                name = this.groupName,
                strips = (this.groupDevices.map { it.toStrip(context) }).toList(),
                synced = !this.isPending
            )
        }else{
            val strip = this.toStrip(context);
            // Despite the name `Strip` here contains information about device and not LED stripe
            TargetStrip(
                    id = strip.id,                      // MAC address
                    name = strip.name,                  // Device name
                    ledCount = strip.ledCount,
                    ledProfile = strip.ledProfile,
                    maxFrameRate = strip.maxFrameRate,
                    movieCapacity = strip.movieCapacity,
                    networkMode = strip.networkMode,
                    productCode = strip.productCode,
                    synced = strip.synced,
                    lastSeenIP = strip.lastSeenIP,
                    deviceName = strip.deviceName,      // Device name
                    fwVersion = strip.fwVersion)
        }

    // Applies product and gestalt data once all defaults above are set
    init {
        // setProduct runs before setGestalt so that gestalt values overwrite catalogue ones.
        // baseLedsNumber is then reset to the product count, else the gestalt count, else 100.
        setProduct(product)
        setGestalt(gestalt)
        baseLedsNumber = product?.ledNumber ?: gestalt?.baseLedsNumber ?: 100
        // Each construction gets a fresh random uuid, which also becomes the groupId reported
        // while no groupId is set.
        uuid = UUID.randomUUID().toString()
        _ownerId = UserManager.getInstance().currentUserId
    }

    companion object {

        /**
         * Builds the demo device by hand. Being in the companion, it can set the private
         * ledProfile directly.
         */
        private fun buildFakeDevice():DorvonixDevice{
            val device = DorvonixDevice()
            device.icon = "string"
            device.isLicensed = false
            device.isSelected = true
            device.isGroup = false
            device.isMappingAllowed = false
            device.ledProfile = "RGB"
            device.layoutGenerator = "2D tree"
            device.numberOfLeds = 105
            device.baseLedsNumber = 105
            device.uuid = "0000"
            device.macAddress = "00:00:00:00:00:00"
            device.movieCapacity = 1998
            device.hostAddress = "127.0.0.1"
            device.deviceName = "Dorvonix Demo"
            device.productCode = "TW105SEUP06"
            device.groupId = "6693fb58-6492-4cee-91e4-5cf1b07c2a09"
            device.firmwareFamily = "F"
            device.isOriginal = false
            device.layoutType = "2D"
            return device
        }

        @JvmStatic
        fun getFakeDevice(): DorvonixDevice {
            val deviceType = object : TypeToken<DorvonixDevice?>() {}.type
            val data ="{ " +
                    "  \"address\":\"127.0.0.1\"," +
                    "\"baseLedsNumber\":105," +
                    "\"deviceName\":\"Dorvonix Demo\"," +
                    "\"firmwareFamily\":\"F\",\"groupDevices\":[]," +
                    "\"groupId\":\"6693fb58-6492-4cee-91e4-5cf1b07c2a09\"," +
                    "\"groupName\":\"\"," +
                    "\"groupNumberOfLed\":0," +
                    "\"hasConfigurations\":false," +
                    "\"hasExtensions\":false," +
                    "\"hostAddress\":\"127.0.0.1\"," +
                    "\"icon\":\"string\"," +
                    "\"isGroup\":false," +
                    "\"isJoin\":false," +
                    "\"isLicensed\":false," +
                    "\"isMappingAllowed\":false," +
                    "\"isOriginal\":false," +
                    "\"isSelected\":true," +
                    "\"isStation\":true," +
                    "\"isSync\":false," +
                    "\"kXLedProductVersion_LedTree\":600," +
                    "\"layoutGenerator\":\"2D tree\"," +
                    "\"layoutType\":\"2D\"," +
                    "\"ledProfile\":\"RGB\"," +
                    "\"macAddress\":\"00:00:00:00:00:00\"," +
                    "\"model\":\"TW105SEUP06\"," +
                    "\"movieCapacity\":1998," +
                    "\"name\":\"Dorvonix Demo\"," +
                    "\"numberOfLeds\":105," +
                    "\"productVersion\":\"1\"," +
                    "\"uuid\":\"0000\"" +
                    "}"

            val device: DorvonixDevice? = MappingUtils.parseJson(data, deviceType)

            return device ?: buildFakeDevice()
        }
    }
}
