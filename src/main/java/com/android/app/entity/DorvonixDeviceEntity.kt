/*
 * Models one light device, or a group of them, as a serializable entity whose reads are mostly
 * derived. isGroup is true whenever groupDevices is non-empty, and many getters then answer from
 * the members or from group fields instead of their own backing field: numberOfLeds reads
 * groupNumberOfLed, macAddress reads groupId, and maxFrameRate takes the smallest member rate.
 * Data enters through the constructor, through the gestalt and product setters, which copy fields
 * from those sources, through applyProductDefault, and through addOrUpdateDevice or updateDevice,
 * which merge another instance into this one. Several getters also write state on read:
 * networkName, productCode, unicMacAddress and groupId may store or overwrite fields, and reading
 * groupId can replace uuid. Equality uses deviceBssid plus a case-insensitive uuid, while hashCode
 * uses deviceBssid alone.
 */
package com.android.app.entity

import com.android.app.Constants
import com.android.app.entity.device.GestaltEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.user.UserShareEntity
import com.android.app.entity.versioning.Semver
import com.android.app.ext.isGen1Family
import java.io.Serializable
import java.util.Locale
import java.util.UUID

/**
 * Not a data class: several properties compute their value (groups, music devices), which a data
 * class constructor property can't do. equals, hashCode, toString and copy are written out below.
 */
class DorvonixDeviceEntity(

    val isOriginal: Boolean = false,
    var hostAddress: String? = null,

    var pending: Boolean = true,
    var isJustObjectDeleted: Boolean = false,
    var isObjectAndDevicesDeleted: Boolean = false,
    var isConfigured: Boolean = false,

    var remoteId: Int? = null,
    var features: List<String>? = arrayListOf(),
    var groupType: String? = null,
    var sceneType: String? = null,
    var groupNumberOfLed: Int = 0,
    var objectName: String = "",

    var maxSupportedLed: Int = 100,
    var baseLedsNumber: Int = 100,
    var layoutType: String = "2d",
    var isMappingAllowed: Boolean = true,
    var microphone: Boolean? = null,
    var firmwareVersion: String = "",
    var ledConfigurationsList: List<List<Int>>? = null,
    var ledExtensionsList: List<Any>? = null,
    var movieCapacity: Int = Constants.Device.DEFAULT_MOVIE_CAPACITY,

    var hardwareVersion: String? = null,
    var packPreview: String = "",
    var prodTs: Long? = null,

    var ownerId: Int? = null,
    var uuid: String = UUID.randomUUID().toString(),
    var gestaltUuid: String? = null,
    var sliderColor: ColorValuesEntity? = null,
    var scene: SceneEntity? = null,
    var colors: List<ColorEntity>? = null,
    var part: Int? = null,
    var installationUuid: String? = null,
    var updated: String? = null,
    var created: String? = null,
    var capabilities: List<String>? = null,
    var isDeleted: Boolean = false,
    remoteObjectId: Int? = null,
    var groupTypeFml: String = "",
    groupId: String = "",
    groupDevices: List<DorvonixDeviceEntity> = arrayListOf(),

    deviceName: String = "",

    productCode: String = "TW2016",
    unicMacAddress: String = "",

    macAddress: String = "",

    numberOfLeds: Int = Constants.Device.DEFAULT_LEDS_NUMBER,
    layoutGenerator: String = "2D Tree",

    ledProfile: Led.Profile = Led.Profile.RGB,
    icon: String = "generic_led",

    var isLicensed: Boolean = false,
    firmwareFamily: String? = null,
    maxFrameRate: Double = 15.0,
    networkMode: NetworkModeEntity? = null,
    var deviceFamily: DeviceFamilyEntity? = null,
    var users: List<UserShareEntity>? = null,
    networkName: String = "",
    var opMode: Int? = null,
    var serial: String? = null
) : Serializable {

    // unicMacAddress reads macAddress, which for a group is groupId. A value with no colon is
    // therefore uppercased whole, because split gives a single piece and takeLast(3) keeps it.
    private fun getDefaultNetworkName(): String {
        // Example: "aa:bb:cc:dd:ee:ff" gives "DDEEFF", so the name becomes "Dorvonix_DDEEFF". An
        // empty MAC gives "Dorvonix_".
        val last3MAC = unicMacAddress.split(":").takeLast(3).joinToString("").uppercase(Locale.getDefault())
        // The prefix follows deviceFamily at the moment of the call, so a name generated before
        // setMusic keeps the plain prefix.
        val deviceType = if (!isDorvonixMusic) "Dorvonix" else "DorvonixMusic"
        return "${deviceType}_${last3MAC}"
    }

    // An empty name, or one containing "null" in any case, is regenerated from the MAC on read.
    var networkName: String = networkName
        get() {
            if (field.isEmpty() || field.contains("null", true)) {
                // The generated name is stored, so later MAC or family changes do not regenerate
                // it unless the field is emptied again.
                field = getDefaultNetworkName()
            }
            return field
        }

    // Nullable storage behind firmwareFamily. copy hands this raw value on, so a missing family
    // stays null instead of becoming "". The product setter writes it directly, so a product
    // without a family clears it.
    private var firmwareFamilyValue: String? = firmwareFamily

    // Reads "" while no family is known.
    var firmwareFamily: String
        get() = firmwareFamilyValue ?: ""
        set(value) {
            firmwareFamilyValue = value
        }

    // Turns the product's extension pairs into absolute LED ranges. The base strip [0, ledNumber]
    // goes first, and each pair's second value is shifted by ledNumber. Example: ledNumber 250 and
    // extensions [[5, 100]] give [[0, 250], [5, 350]]. Elements that are not lists are skipped. A
    // null input returns null and an empty input returns an empty list.
    private fun getLedExtensionsFromProduct(productEntity: ProductEntity): List<Any>? {
        return try {
            val extensionsPrevious = productEntity.ledExtensions
            if (extensionsPrevious.isNullOrEmpty()) {
                extensionsPrevious?.filterNotNull()
            } else {
                // Falls back to the default count when the product gives no number, so the shift
                // still has a base.
                val leds_number = productEntity.ledNumber ?: Constants.Device.DEFAULT_LEDS_NUMBER
                buildList<Any> {
                    add(listOf(0, leds_number))
                    extensionsPrevious.forEach { ext ->
                        if (ext is List<*>) {
                            // Values are cast to Number and converted through Double, so both 100
                            // and 100.0 become the Int 100.
                            add(
                                listOf(
                                    (ext[0] as Number).toDouble().toInt(),
                                    (ext[1] as Number).toDouble().toInt() + leds_number
                                )
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure, such as a non-numeric entry or a pair with fewer than two items, drops
            // all extensions, so hasExtensions then reads false.
            null
        }
    }

    // Used by the gestalt setter to decide whether the gestalt's LED count replaces the current
    // one.
    private val needsSomeLedConfiguration get() = hasConfigurations || hasExtensions || isPlus

    // Plus devices, which include light walls, keep their own LED profile when a product is
    // applied.
    private fun isLedProfileDynamic(): Boolean = isPlus


    // A null features list counts as not a line.
    private fun isLine(): Boolean = features?.contains("generator=line") == true

    private fun String.isLocalHost(): Boolean {


        return this.contains("127.0.0.1", true)
    }

    // Merges identity and ownership from another instance. uuid is always taken when the other one
    // is non-empty, and lowercased. remoteId, remoteObjectId, ownerId and users are only filled
    // when missing here.
    private fun updateDeviceRemoteInfo(currentDevice: DorvonixDeviceEntity, userId: Int?) {
        if (currentDevice.uuid.isNotEmpty()) {
            uuid = currentDevice.uuid.lowercase()
        }

        if (remoteId == null && currentDevice.remoteId != null) {
            remoteId = currentDevice.remoteId
        }

        // For a group, remoteObjectId reads remoteId, so this check looks at remoteId while the
        // assignment writes the backing field.
        if (remoteObjectId == null && currentDevice.remoteObjectId != null) {
            remoteObjectId = currentDevice.remoteObjectId
        }

        // ownerId is set only when both ownerId and userId are null and currentDevice has an
        // owner. Example: ownerId null and userId 7 make chosenOwnerId 7, so ownerId stays null.
        val chosenOwnerId = ownerId ?: userId
        val incomingOwnerId = currentDevice.ownerId ?: userId

        if (chosenOwnerId == null && incomingOwnerId != null) {
            ownerId = incomingOwnerId
        }

        if (users == null && currentDevice.users != null) {
            // After this assignment, both devices hold the same list instance.
            users = currentDevice.users
        }
    }

    /**
     * Fills this device with the updated values of [currentDevice].
     * Group devices are not filled.
     */
    fun addOrUpdateDevice(
        currentDevice: DorvonixDeviceEntity,
        userId: Int?
    ) {
        // The microphone flag is only filled when unknown, so a known value here wins.
        if (microphone == null) {
            microphone = currentDevice.microphone
        }

        // Family and product code are always replaced. productCode reads "TW2016" for an empty
        // code, so that default is what gets copied.
        deviceFamily = currentDevice.deviceFamily
        productCode = currentDevice.productCode
        // After this step, firmwareVersion always equals currentDevice's version, even when that
        // version is empty.
        if (firmwareVersion.isEmpty() || firmwareVersion != currentDevice.firmwareVersion) {
            firmwareVersion = currentDevice.firmwareVersion
        }
        // A known host is kept. Only a missing or empty one is taken from currentDevice.
        if (hostAddress.isNullOrEmpty()) {
            hostAddress = currentDevice.hostAddress
        }

        isConfigured = currentDevice.isConfigured

        // Unlike updateDevice, this path does not copy isDeleted or part.
        updateDeviceRemoteInfo(currentDevice, userId)
    }

    fun applyProductDefault(product: ProductEntity) {
        // The product's LED count only applies to devices whose count is not set by extensions,
        // configurations or a Plus family.
        product.ledNumber?.toInt()?.let {
            if (!isLedCountDynamic()) {
                numberOfLeds = it
            }
        }
        product.ledProfile?.let {
            if (!isLedProfileDynamic()) {
                ledProfile = it
            }
        }

        product.layoutType?.let {
            layoutType = it
        }

        product.firmwareFamily?.let {
            // Goes through the public setter, so a family is only ever set here, never cleared.
            firmwareFamily = it
        }
        product.icon?.let {
            // Writes the stored icon, but a group still reads "group".
            this.icon = it
        }

        product.maxFps?.let {
            // The rate goes through toInt before it is stored as a Double.
            maxFrameRate = it.toInt().toDouble()
        }
        product.features?.let {
            // Null entries are dropped from the product's feature list.
            features = it.filterNotNull()
        }
    }

    // A precondition for device API calls. The checks run in order: a group fails first, then a
    // null host, and both throw IllegalStateException through error(). A localhost demo host
    // throws IllegalAccessException.
    fun checkHost() {

        if (isGroup) {
            error("$objectName is a group. Api must not be called on a group!")
        }

        if (hostAddress == null) {
            error("$deviceName's host is null")
        }

        if (hostAddress!!.isLocalHost()) {
            throw IllegalAccessException("Localhost demo device")
        }
    }

    fun deviceFamily(): DeviceFamilyEntity? {
        return deviceFamily
    }

    // Same conditions as needsSomeLedConfiguration. applyProductDefault and the product setter use
    // it to decide whether a product's LED count may overwrite numberOfLeds.
    private fun isLedCountDynamic(): Boolean = hasExtensions || hasConfigurations || isPlus

    /**
     * Helper function for checking discontinuities. Returns appropriate offsets as well.
     */
    fun discontinuitiesWithOffset(offset: Int): Set<Int> {
        val result = mutableSetOf<Int>()
        if (isGen2 && numberOfLeds >= 250) {
            result.add(offset + numberOfLeds / 2)
        }
        return result
    }

    /**
     * Get total positions that are discontinuities.
     */
    fun discountinuities(): Set<Int> {
        // Walks members in part order, adding each member's midpoint and every member start except
        // the first. Example: a Gen2 member with 250 LEDs, then one with 100 LEDs, gives {125,
        // 250}. A single device has only itself in devicesList.
        var offset = 0
        val result = mutableSetOf<Int>()
        for (device in devicesList) {
            result.addAll(device.discontinuitiesWithOffset(offset))
            if (offset > 0) {
                result.add(offset)
            }
            offset += device.numberOfLeds
        }
        return result
    }

    // Because deviceBssid depends on isGroup and on group fields, changing groupDevices,
    // macAddress or groupId changes both equality and hash. A device already held in a hash-based
    // collection is then found under the wrong hash.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorvonixDeviceEntity) return false
        if (deviceBssid != other.deviceBssid) return false
        if (!uuid.equals(other.uuid, true)) return false
        return true
    }

    // Which field is read or written depends on isGroup, so setting this before groupDevices
    // writes macAddress. A null value is ignored.
    var deviceBssid: String?
        get() {
            // groupId's getter can overwrite uuid, so reading deviceBssid on a group, as equals
            // and hashCode do, may change uuid.
            if (isGroup) return groupId
            return macAddress
        }
        set(value) {
            if (value != null) {
                if (isGroup) {
                    groupId = value
                } else {
                    macAddress = value
                }
            }
        }

    // A music device always reads "Dorvonix Music", whatever is stored. The stored name is kept
    // and returns if the family changes.
    var deviceName: String = deviceName
        get() = if (isDorvonixMusic) {
            "Dorvonix Music"
        } else {
            field
        }

    /**
     * @return 0 for normal lightstrip, 1  for squares
     */
    val detectMode: Int
        get() = if (isSquares) 1 else 0


    // Lets callers loop the same way over a single device and a group: a group yields its members
    // in part order, and a single device yields itself.
    val devicesList: Array<DorvonixDeviceEntity>
        get() = when {
            isGroup -> {
                groupDevices.toTypedArray()
            }
            else -> {
                arrayOf(this)
            }
        }


    // Kept sorted by part on both write and read. Null parts sort first, so parts 2, null, 0 read
    // as null, 0, 2. The constructor value bypasses the setter, and the getter sorts it on every
    // read.
    var groupDevices: List<DorvonixDeviceEntity> = groupDevices
        get() = field.sortedBy { it.part }
        set(value) {
            field = value.sortedBy { it.part }.toMutableList()
        }

    // When uuid is non-empty, groupId reads as uuid. A non-empty stored groupId is copied into
    // uuid, lowercased, on each read. Example: a stored "ABC-1" turns uuid into "abc-1" and
    // returns it. The setter only seeds uuid when it is empty.
    var groupId: String = groupId
        get() {
            if (uuid.isEmpty()) {
                return field
            }
            if (field.isNotEmpty()) {
                uuid = field.lowercase()
            }
            return uuid
        }
        set(value) {
            if (uuid.isEmpty()) {
                this.uuid = value.lowercase()
            }
            field = value
        }


    // Picks the first Gen2 member in part order, else the first member. Non-groups get null, and
    // master then falls back to this.
    val groupMaster: DorvonixDeviceEntity?
        get() {
            if (!isGroup) {
                return null
            }
            val groups = groupDevices
            return groups.find { it.isGen2 } ?: groups.firstOrNull()
        }


    val groupMovieCapacity: Int
        get() = if (isGroup) {
            // A group uses its smallest member capacity; members with 1000 and 500 give 500.
            groupDevices.map { it.movieCapacity }.minOrNull() ?: movieCapacity
        } else {
            movieCapacity
        }

    val hasConfigurations: Boolean get() = ledConfigurationsList?.isNotEmpty() == true

    val hasExtensions: Boolean get() = ledExtensionsList?.isNotEmpty() == true

    // Members without a host are skipped, so a single device yields zero or one address.
    val hostsAddressList: List<String>
        get() {
            val hostAddressList: MutableList<String> = mutableListOf()
            for (device in this.devicesList) {
                device.hostAddress?.let { hostAddressList.add(it) }
            }
            return hostAddressList
        }

    var icon: String = icon
        get() = if (isGroup) "group" else field

    var layoutGenerator: String = layoutGenerator
        get() = if (isLine()) "Line" else field

    // Maps layoutType case-insensitively. "vertical" shares "fixedtree", and any unknown value,
    // including "2d", maps to "2d".
    val layoutSource: String
        get() = when (layoutType.lowercase()) {
            "vertical", "fixedtree" -> "fixedtree"
            "linear" -> "linear"
            "3d" -> "3d"
            else -> "2d"
        }

    // A group made of both RGB and RGBW members reads RGB. Any other group reads its first
    // member's profile in part order.
    var ledProfile: Led.Profile = ledProfile
        get() {
            if (isGroup) {
                if (isColorHybridGroup(SupportedColorHybridGroup.RgbRgbw)) {
                    return Led.Profile.RGB
                }
                return groupDevices.getOrNull(0)?.ledProfile ?: field
            }

            return field
        }

    fun setLedProfile(value: String) {
        ledProfile = Led.Profile.fromString(value)
    }

    // For a group, this reads groupId, which usually equals uuid.
    var macAddress: String = macAddress
        get() = if (isGroup) groupId else field

    val mappingConfigMandatory: Boolean get() = features?.contains("mapconfig") == true

    val master: DorvonixDeviceEntity get() = groupMaster ?: this

    // A group plays no faster than its slowest member: rates of 15.0 and 30.0 give 15.0.
    var maxFrameRate: Double = maxFrameRate
        get() = if (isGroup) {
            groupDevices.map { it.maxFrameRate }.minOrNull() ?: 0.0
        } else {
            field
        }

    // The lowest parsed firmware version across devicesList, compared by Semver ordering. For a
    // single device it is that device's own version.
    val minFirmwareVersion: Semver
        get() {
            var minFirmwareVersion: Semver? = null
            for (device in this.devicesList) {
                val semver = Semver(device.firmwareVersion)
                if (minFirmwareVersion == null || minFirmwareVersion > semver) {
                    minFirmwareVersion = semver
                }
            }
            return minFirmwareVersion ?: throw NoSuchElementException()
        }

    val needsDimmedMapping: Boolean get() = features?.contains("dimmap") == true

    // A music device always reads STATION. The stored mode is kept.
    var networkMode: NetworkModeEntity? = networkMode
        get() = if (isDorvonixMusic) NetworkModeEntity.STATION else field

    // A group reads groupNumberOfLed, while the setter still writes the device's own field.
    var numberOfLeds: Int = numberOfLeds
        get() = if (isGroup) groupNumberOfLed else field

    // An empty code is replaced by "TW2016" and stored on first read.
    var productCode: String = productCode
        get() {
            if (field.isEmpty()) {
                field = "TW2016"
            }
            return field
        }

    var remoteObjectId: Int? = remoteObjectId
        get() = if (isGroup) remoteId else field

    // Every read overwrites the field with macAddress, so whatever was assigned is never returned.
    var unicMacAddress: String = unicMacAddress
        get() {
            field = macAddress
            return field
        }

    fun has0Led(): Boolean = numberOfLeds == 0

    fun hasAnyPlus(): Boolean = devicesList.any { it.isPlus }

    // For a group, one square member is enough here, while isSquares needs every member to be
    // square.
    fun hasSomeSquares(): Boolean =
        if (isGroup) devicesList.any { it.isSquares } else this.isSquares

    override fun hashCode(): Int {
        return deviceBssid?.hashCode() ?: 0
    }


    val isAllLightWall: Boolean get() = devicesList.all { it.isLightWall() }

    // A single device counts only the DORVONIX_PLUS family. Unlike isPlus, a light wall alone does
    // not qualify.
    fun isAllPlus(): Boolean =
        if (isGroup) devicesList.all { it.isPlus } else deviceFamily == DeviceFamilyEntity.DORVONIX_PLUS

    val isAllPlus24: Boolean
        get() = if (isGroup) devicesList.all { it.firmwareFamily == "AP" } else (this.firmwareFamily == "AP")

    // True only for a group that has members of both profiles, with neither profile covering all
    // members. Example: RGB, RGBW, RGB gives counts 2 and 1, both below 3, so the result is true.
    // An all-RGB group has no RGBW member, so it gives false.
    fun isColorHybridGroup(type: SupportedColorHybridGroup): Boolean {
        val prof = type.profiles
        if (!isGroup) {
            return false
        }
        val groups = groupDevices
        val devicesTypeA = groups.filter { it.ledProfile == prof[0] }
        val devicesTypeB = groups.filter { it.ledProfile == prof[1] }
        return (prof.size == 2) &&
                devicesTypeA.isNotEmpty() && devicesTypeB.isNotEmpty() &&
                (devicesTypeA.size < groups.size) && (devicesTypeB.size < groups.size)
    }

    // Only devices with the "mapconfig" feature need isConfigured; all others pass.
    fun isConfiguredLegacy(): Boolean = !this.mappingConfigMandatory || this.isConfigured

    // A group is Gen1 if any member is Gen1, and Gen2 only if none is. A single music device is
    // neither.
    val isGen1: Boolean get() = if (isGroup) groupDevices.any { it.isGen1Inner() } else isGen1Inner()

    fun isGen1Inner(): Boolean = if (isDorvonixMusic) false else firmwareFamily.isGen1Family()

    val isGen2: Boolean get() = if (isGroup) groupDevices.none { it.isGen1Inner() } else isGen2Inner()

    fun isGen2Inner(): Boolean = if (isDorvonixMusic) false else !isGen1Inner()


    val isGroup: Boolean get() = groupDevices.isNotEmpty()

    fun isGroupMaster(): Boolean = part == 0

    // A null groupType matches neither value, so the result is false.
    fun isGroupTypeScene(): Boolean = groupType.equals("scene", true) || groupType.equals("area", true)
    val isGroupTypeSync: Boolean get() = groupType.equals("sync", true)

    fun isLightWall(): Boolean = if (isGroup) devicesList.any { it.isLightWall() } else firmwareFamily == "AO"

    fun isMixedGroup(): Boolean {
        if (!isGroup) {
            return false
        }

        val devices = groupDevices
        // Uses each member's isGen2, which is false for music members. A music member next to a
        // Gen2 member therefore makes a mixed group.
        return devices.any { it.isGen2 } && devices.any { !it.isGen2 }

    }

    val isPlus: Boolean
        get() = if (isGroup) devicesList.any { it.isPlus } else (this.deviceFamily == DeviceFamilyEntity.DORVONIX_PLUS || this.isLightWall())

    fun isPlus24(): Boolean = if (isGroup) devicesList.any { it.firmwareFamily == "AP" } else (this.firmwareFamily == "AP")


    val isPro: Boolean
        get() = if (isGroup) devicesList.any { it.isPro } else deviceFamily?.isPro == true

    // An empty or all-zero MAC marks a device that is not real. Groups always count as real.
    val isReal: Boolean
        get() = isGroup || (macAddress.isNotEmpty() && macAddress != "00:00:00:00:00:00")


    val isSquares: Boolean
        get() = if (isGroup) devicesList.all { it.isSquares } else deviceFamily == DeviceFamilyEntity.DORVONIX_SQUARES

    val isDorvonixMusic: Boolean get() = this.deviceFamily == DeviceFamilyEntity.DORVONIX_MUSIC


    val isWifiDirect: Boolean get() = Constants.deviceDirectIpAddress == hostAddress

    // Sums the LEDs of the members before the one with the given MAC, in part order. Example:
    // members of 100, 250 and 50 LEDs give 350 for the third member. An unmatched MAC gives the
    // total, 400, and a non-group gives 0.
    fun offset(mac: String): Int {
        val devices = groupDevices
        var offset = 0
        for (device in devices) {
            if (device.macAddress == mac) break
            offset += device.numberOfLeds
        }
        return offset
    }

    /**
     * @param justObject true when only the object is deleted, not its devices
     */
    fun setDeleted(justDeleted: Boolean, justObject: Boolean) {
        // Only deleting marks the device pending. Undeleting leaves pending as it was and clears
        // both scope flags.
        if (justDeleted) {
            pending = true
        }
        isDeleted = justDeleted
        isJustObjectDeleted = justDeleted && justObject
        isObjectAndDevicesDeleted = justDeleted && !justObject
    }

    fun setDeviceFamily(value: Int?) {
        // null and unknown values both fall back to DORVONIX.
        deviceFamily = when (value) {
            null -> DeviceFamilyEntity.DORVONIX
            DeviceFamilyEntity.DORVONIX_PRO.value -> DeviceFamilyEntity.DORVONIX_PRO
            DeviceFamilyEntity.DORVONIX_PROWIFI.value -> DeviceFamilyEntity.DORVONIX_PROWIFI
            DeviceFamilyEntity.DORVONIX_PRO2.value -> DeviceFamilyEntity.DORVONIX_PRO2
            DeviceFamilyEntity.DORVONIX_MUSIC.value -> DeviceFamilyEntity.DORVONIX_MUSIC
            DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO.value -> DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO
            DeviceFamilyEntity.DORVONIX_PROSPI.value -> DeviceFamilyEntity.DORVONIX_PROSPI
            DeviceFamilyEntity.DORVONIX_SQUARES.value -> DeviceFamilyEntity.DORVONIX_SQUARES
            DeviceFamilyEntity.DORVONIX_PLUS.value -> DeviceFamilyEntity.DORVONIX_PLUS
            else -> DeviceFamilyEntity.DORVONIX
        }
    }

    // Setting a gestalt fills the device from it; it is not kept with the device.
    @Transient
    var gestalt: GestaltEntity? = null
        set(gestalt) {
        // The order of these steps matters. MAC fields are set before deviceName falls back to
        // networkName, so a generated name uses the new MAC. The Plus check in
        // needsSomeLedConfiguration runs before fwFamily is applied, so it sees the previous
        // family.
        field = gestalt
        if (gestalt != null) {
            productCode = gestalt.productCode
            macAddress = gestalt.mac ?: ""
            unicMacAddress = gestalt.mac ?: ""
            gestalt.maxSupportedLed?.let { maxSupportedLed = it }
            // The gestalt's LED count replaces the current count only for configurable or Plus
            // devices, or when the count is still the default.
            if (needsSomeLedConfiguration || numberOfLeds == Constants.Device.DEFAULT_LEDS_NUMBER) {
                numberOfLeds = gestalt.numberOfLed ?: 100
            }
            // Unlike the product setter, this overwrites the profile even for Plus devices, and
            // falls back to RGB.
            ledProfile = gestalt.ledProfile ?: Led.Profile.RGB
            movieCapacity = gestalt.movieCapacity ?: 0
            gestalt.frameRate?.let { maxFrameRate = it }
            gestalt.networkMode?.let { networkMode = it }
            gestalt.fwFamily?.let { firmwareFamily = it }
            deviceName = gestalt.deviceName ?: networkName
            this.prodTs = gestalt.productionDate
            this.gestaltUuid = gestalt.uuid
            hardwareVersion = gestalt.hardwareVersion
        }
    }

    // After this, deviceName reads "Dorvonix Music" and networkMode reads STATION whatever is
    // stored.
    fun setMusic() {
        networkMode = NetworkModeEntity.STATION
        deviceFamily = DeviceFamilyEntity.DORVONIX_MUSIC
    }

    // Setting a product fills the device from it; it is not kept with the device.
    @Transient
    var product: ProductEntity? = null
        set(product) {
        field = product
        if (product == null) return
        // isLine reads the current features, which this setter does not change.
        layoutGenerator = if (isLine()) "Line" else product.layoutGenerator ?: "2D Tree"
        layoutType = product.layoutType ?: "2d"
        // isPlus is checked here against the previous deviceFamily, because the product's family
        // is only applied at the end of this setter.
        if (!isLedProfileDynamic()) {
            ledProfile = product.ledProfile ?: Led.Profile.RGB
        }
        icon = product.icon ?: "generic_led"
        isMappingAllowed = product.mappingAllowed ?: true
        isLicensed = product.licensed ?: false
        // Configurations and extensions are stored before the LED-count check below, so the new
        // product's values decide whether its count applies.
        ledConfigurationsList = product.ledConfigurations
        ledExtensionsList = getLedExtensionsFromProduct(product)
        // Keeps the previous base count when the product gives none.
        baseLedsNumber = product.ledNumber?.toInt() ?: baseLedsNumber
        ledExtensionsList = ledExtensionsList?.filterNotNull()
        product.ledNumber?.let { if (!isLedCountDynamic()) numberOfLeds = it }

        // Writes the raw field, so a product without a family clears it, and firmwareFamily then
        // reads "".
        firmwareFamilyValue = product.firmwareFamily
        microphone = product.microphone ?: false
        // An empty preview is ignored and the current one is kept.
        product.packPreview?.let { if (it.isNotEmpty()) packPreview = it }
        product.deviceFamily?.let { deviceFamily = DeviceFamilyEntity.fromString(it) }
    }

    fun supportsWebApp(): Boolean {
        // Requires a Pro device, or Plus on every member, with firmware of at least 3.0.0 on every
        // device. Example: members on 3.1.0 and 2.9.0 give a minimum of 2.9.0, so the result is
        // false.
        return (isPro || isAllPlus()) && Semver("3.0.0") <= minFirmwareVersion
    }

    override fun toString(): String {
        return if (isGroup) {
            "$objectName {Uuid: $uuid, Group of ${groupDevices.size} devices}"
        } else {
            "$deviceName {Uuid: $uuid}"
        }
    }

    /**
     * A new device with the same values, but for the ones given. Computed properties hand on
     * what they read, as a data class copy would hand on each property.
     */
    fun copy(
        isOriginal: Boolean = this.isOriginal,
        hostAddress: String? = this.hostAddress,
        pending: Boolean = this.pending,
        isJustObjectDeleted: Boolean = this.isJustObjectDeleted,
        isObjectAndDevicesDeleted: Boolean = this.isObjectAndDevicesDeleted,
        isConfigured: Boolean = this.isConfigured,
        remoteId: Int? = this.remoteId,
        features: List<String>? = this.features,
        groupType: String? = this.groupType,
        sceneType: String? = this.sceneType,
        groupNumberOfLed: Int = this.groupNumberOfLed,
        objectName: String = this.objectName,
        maxSupportedLed: Int = this.maxSupportedLed,
        baseLedsNumber: Int = this.baseLedsNumber,
        layoutType: String = this.layoutType,
        isMappingAllowed: Boolean = this.isMappingAllowed,
        microphone: Boolean? = this.microphone,
        firmwareVersion: String = this.firmwareVersion,
        ledConfigurationsList: List<List<Int>>? = this.ledConfigurationsList,
        ledExtensionsList: List<Any>? = this.ledExtensionsList,
        movieCapacity: Int = this.movieCapacity,
        hardwareVersion: String? = this.hardwareVersion,
        packPreview: String = this.packPreview,
        prodTs: Long? = this.prodTs,
        ownerId: Int? = this.ownerId,
        uuid: String = this.uuid,
        gestaltUuid: String? = this.gestaltUuid,
        sliderColor: ColorValuesEntity? = this.sliderColor,
        scene: SceneEntity? = this.scene,
        colors: List<ColorEntity>? = this.colors,
        part: Int? = this.part,
        installationUuid: String? = this.installationUuid,
        updated: String? = this.updated,
        created: String? = this.created,
        capabilities: List<String>? = this.capabilities,
        isDeleted: Boolean = this.isDeleted,
        remoteObjectId: Int? = this.remoteObjectId,
        groupTypeFml: String = this.groupTypeFml,
        groupId: String = this.groupId,
        groupDevices: List<DorvonixDeviceEntity> = this.groupDevices,
        deviceName: String = this.deviceName,
        productCode: String = this.productCode,
        unicMacAddress: String = this.unicMacAddress,
        macAddress: String = this.macAddress,
        numberOfLeds: Int = this.numberOfLeds,
        layoutGenerator: String = this.layoutGenerator,
        ledProfile: Led.Profile = this.ledProfile,
        icon: String = this.icon,
        isLicensed: Boolean = this.isLicensed,
        firmwareFamily: String? = this.firmwareFamilyValue,
        maxFrameRate: Double = this.maxFrameRate,
        networkMode: NetworkModeEntity? = this.networkMode,
        deviceFamily: DeviceFamilyEntity? = this.deviceFamily,
        users: List<UserShareEntity>? = this.users,
        networkName: String = this.networkName
    ): DorvonixDeviceEntity = DorvonixDeviceEntity(
        isOriginal = isOriginal,
        hostAddress = hostAddress,
        pending = pending,
        isJustObjectDeleted = isJustObjectDeleted,
        isObjectAndDevicesDeleted = isObjectAndDevicesDeleted,
        isConfigured = isConfigured,
        remoteId = remoteId,
        features = features,
        groupType = groupType,
        sceneType = sceneType,
        groupNumberOfLed = groupNumberOfLed,
        objectName = objectName,
        maxSupportedLed = maxSupportedLed,
        baseLedsNumber = baseLedsNumber,
        layoutType = layoutType,
        isMappingAllowed = isMappingAllowed,
        microphone = microphone,
        firmwareVersion = firmwareVersion,
        ledConfigurationsList = ledConfigurationsList,
        ledExtensionsList = ledExtensionsList,
        movieCapacity = movieCapacity,
        hardwareVersion = hardwareVersion,
        packPreview = packPreview,
        prodTs = prodTs,
        ownerId = ownerId,
        uuid = uuid,
        gestaltUuid = gestaltUuid,
        sliderColor = sliderColor,
        scene = scene,
        colors = colors,
        part = part,
        installationUuid = installationUuid,
        updated = updated,
        created = created,
        capabilities = capabilities,
        isDeleted = isDeleted,
        remoteObjectId = remoteObjectId,
        groupTypeFml = groupTypeFml,
        groupId = groupId,
        groupDevices = groupDevices,
        deviceName = deviceName,
        productCode = productCode,
        unicMacAddress = unicMacAddress,
        macAddress = macAddress,
        numberOfLeds = numberOfLeds,
        layoutGenerator = layoutGenerator,
        ledProfile = ledProfile,
        icon = icon,
        isLicensed = isLicensed,
        firmwareFamily = firmwareFamily,
        maxFrameRate = maxFrameRate,
        networkMode = networkMode,
        deviceFamily = deviceFamily,
        users = users,
        networkName = networkName
    )

    /**
     * Updates this device with the state of [currentDevice].
     */
    fun updateDevice(currentDevice: DorvonixDeviceEntity, userId: Int?) {
        // Differs from addOrUpdateDevice: it also copies isDeleted and part, but never fills
        // hostAddress.
        if (microphone == null) {
            microphone = currentDevice.microphone
        }

        deviceFamily = currentDevice.deviceFamily
        productCode = currentDevice.productCode
        if (firmwareVersion.isEmpty() || firmwareVersion != currentDevice.firmwareVersion) {
            firmwareVersion = currentDevice.firmwareVersion
        }

        isDeleted = currentDevice.isDeleted
        isConfigured = currentDevice.isConfigured
        // A new part moves this device within any group list, because groupDevices re-sorts on
        // every read.
        part = currentDevice.part

        updateDeviceRemoteInfo(currentDevice, userId)
    }


    // Profile order matters: isColorHybridGroup reads index 0 and index 1 as the two profiles to
    // look for.
    enum class SupportedColorHybridGroup(val profiles: List<Led.Profile>) {
        RgbRgbw(listOf(Led.Profile.RGB, Led.Profile.RGBW))
    }


}
