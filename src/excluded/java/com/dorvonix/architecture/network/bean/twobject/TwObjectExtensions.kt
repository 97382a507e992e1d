package com.dorvonix.architecture.network.bean.twobject

import android.content.Context
import android.util.Base64
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.LedsPositionManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.DorvonixDeviceFamily
import com.dorvonix.model.network.NetworkMode
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.GZipUtils
import org.json.JSONArray

/**
 * Convenience extension to grab the [TwObject] of the first [Device] of an [TwObject],
 * or the object itself when it has no devices.
 */
fun TwObject.getDevice(): TwObject? {
    // A local copy lets the null or empty check smart-cast. An object with no devices stands for
    // itself; otherwise only the first entry counts, and a null entry gives null.
    val devices = devices
    if (devices.isNullOrEmpty()) return this
    return devices[0]?.device
}

/**
 * Convenience extension to grab the layout of an [TwObject] with its coords decompressed.
 */
fun TwObject.getLayout(): Layout? {
    // The layout is changed in place, so any holder of the same Layout sees the decoded coords.
    // Coords that fail Base64 decoding or gunzip stay as they are, via the catch.
    return layout?.apply {
        coords = coords?.let {
            try {
                // NO_WRAP matches the encoding in getCompressedLayout.
                GZipUtils.decompress(Base64.decode(it, Base64.NO_WRAP)).toString(Charsets.UTF_8)
            } catch (e: Throwable) {
                // not a compressed layout, keep the coords as they are
                it
            }
        }
    }
}

/**
 * Falls back to the synthesized default when LayoutManager has no layout or its coords are null or
 * empty.
 */
fun DorvonixDevice.getLayoutFromFile(context: Context?): Layout? {
    val layout: Layout? = LayoutManager.getLayout(context, this)

    var localLayout = if (layout == null || layout.coords.isNullOrEmpty()) {
        getDefaultLayout(context)
    } else {
        layout
    }

    // Only values that parse to zero, such as "0" or "0.0", are replaced with "1.0". Null or
    // non-numeric aspects are left unchanged.
    if (localLayout?.aspectXY?.toDoubleOrNull() == 0.0) {
        localLayout?.aspectXY = "1.0"
    }
    if (localLayout?.aspectXZ?.toDoubleOrNull() == 0.0) {
        localLayout?.aspectXZ = "1.0"
    }

    return localLayout
}

fun DorvonixDevice.getCompressedLayout(context: Context?): Layout? {
    // Returns the same Layout that getLayoutFromFile gave, with coords replaced by their gzip and
    // Base64 form. TwObject.getLayout reverses this step.
    return getLayoutFromFile(context)?.apply {
        var layoutFlattened = coords
        // compress the layout if it is not null
        if (layoutFlattened != null) {
            layoutFlattened = Base64.encodeToString(GZipUtils.compress(layoutFlattened), Base64.NO_WRAP)
        }
        coords = layoutFlattened
    }
}

fun DorvonixDevice.getLayout(context: Context?): Layout? {
    // Groups are looked up under a synthetic key built from the group id, for example groupId 7
    // gives "join_7_7".
    val deviceBssid =
        if (isGroup) "join_${groupId}_${groupId}"
        else deviceBssid

    var layoutCoords =
        LedsPositionManager.getInstance().getLayout(context, deviceBssid)

    val layout = Layout()
    val isDefaultLayout: Boolean

    // No layout is mapped, we get a default one
    if (layoutCoords.isNullOrEmpty()) {
        // The default pair carries its own source label, which takes priority over the 2d/3d label
        // derived below.
        val defaultLayoutCoords = getDefaultLayoutCoords(context)
        layoutCoords = defaultLayoutCoords.first
        layout.source = defaultLayoutCoords.second
        isDefaultLayout = true
    } else {
        isDefaultLayout = false
    }
    layout.coords = layoutCoords

    // We verify if the layout is in 2D
    val is2DLayout = try {
        // Missing z counts as 0.0. All z values at 0.0 or 1.0 give 2D, and a single LED at z 0.5
        // makes the layout 3D.
        XLedStripHelper.getInstance().getLedPositionJson(JSONArray(layoutCoords)).any {
            val z = it["z"] ?: 0.0
            z > 0.0 && z < 1.0
        }.not()
    } catch (e: Throwable) {
        true
    }

    // A mapped layout has no source at this point, so it always gets the derived "2d" or "3d"
    // label.
    if (layout.source.isNullOrEmpty()) {
        layout.source = if (is2DLayout) "2d" else "3d"
    }
    // Geometry stays null for 2D layouts and is "cone" for 3D ones.
    layout.geometry = if (is2DLayout) null else "cone"
    // The layout is synthesized unless it is a layout mapped by the user
    layout.isSynthesized = LedsPositionManager.getInstance().getIsMapped(context, deviceBssid).not() || isDefaultLayout

    return layout
}

fun DorvonixDevice.getDefaultLayout(context: Context?): Layout {
    // We build the default layout of the device
    val layout = Layout()
    // Uses the same 2D test as getLayout, but the result is always marked synthesized because it
    // never comes from a user mapping.
    val (coords, source) = getDefaultLayoutCoords(context)
    layout.coords = coords

    // We verify if the default layout is 2D
    val is2DLayout = try {
        XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords)).any {
            val z = it["z"] ?: 0.0
            z > 0.0 && z < 1.0
        }.not()
    } catch (e: Throwable) {
        true
    }

    layout.source = source
    if (layout.source.isNullOrEmpty()) {
        layout.source = if (is2DLayout) "2d" else "3d"
    }
    layout.geometry = if (is2DLayout) null else "cone"
    layout.isSynthesized = true

    return layout
}

fun DorvonixDevice.getDefaultLayoutCoords(context: Context?): Pair<String, String> {


    // A product-specific layout is only tried for real devices that are not groups. Groups, and
    // products without a layout, fall through to the LED-count layout.
    if (isGroup.not() && (this.isReal)) {
        // Try to get a custom layout for this product
        val productLayout = XLedStripHelper.getInstance()
                .getLayoutForProduct(context, this, false, false)
        if (productLayout != null) {
            return productLayout
        }
    }


    return getDefaultByNumberOfLeds()
}

private fun DorvonixDevice.getDefaultByNumberOfLeds(): Pair<String, String> {
    val numberOfLeds = numberOfLeds
    // The generated layout is serialized with toString, and its source is always "2d".
    return XLedStripHelper.getInstance().build2DLayout(numberOfLeds).toString() to "2d"
}

/**
 * Finds the uuid of the locally stored device having the same remote object id.
 */
private fun getLocalUuid(context: Context?, dorvonixDevice: DorvonixDevice): String? {
    val devices = DevicesManager.getInstance().getAllDevices(context)
    // Local devices with a null remote object id are skipped, so a device that has not been synced
    // never matches another one. The first match wins.
    return devices.orEmpty()
        .firstOrNull { it._remoteObjectId != null && it._remoteObjectId == dorvonixDevice._remoteObjectId }
        ?.uuid
}

/**
 * Convenience extension to check if this is an upstream group.
 */
fun TwObject.isGroup() = (devices?.size ?: 0) > 1

/**
 * Convenience extension to check if this device is a pro device.
 * This includes [DorvonixDeviceFamily.DORVONIX_PRO]
 * and [DorvonixDeviceFamily.DORVONIX_PROWIFI] and [DorvonixDeviceFamily.DORVONIX_PRO2].
 */
fun TwObject.isPro(isGroupMember: Boolean = false) = when {
    // For a single object, or a group member, the family of its device is checked. For a group,
    // the result is true if any member is pro; for example, a group whose second member is PRO2 is
    // pro. The member call passes isGroupMember = true, so recursion stops after one level.
    !isGroup() || isGroupMember -> getDevice()?.family?.let {
        it == DorvonixDeviceFamily.DORVONIX_PRO.value ||
                it == DorvonixDeviceFamily.DORVONIX_PROWIFI.value ||
                it == DorvonixDeviceFamily.DORVONIX_PRO2.value
    } ?: false
    else -> devices?.firstOrNull {
        it?.device?.isPro(isGroupMember = true) == true
    } != null
}

fun DorvonixDevice.toDevice(index: Int = 0, context: Context?): Device = Device().apply {
    // The index becomes the part number, which toGroupDevice sorts members by when reading them
    // back.
    this.part = index
    this.device = TwObject().apply {
        this.name = deviceName
        this.firmware = this@toDevice.getFirmwareVersion(context)
        this.ip = this@toDevice.hostAddress
        this.capacity = this@toDevice.movieCapacity
        this.fps = this@toDevice.maxFrameRate
        this.networkMode = this@toDevice.networkMode?.mode
        this.productCode = this@toDevice.productCode
        this.mac = unicMacAddress
        this.ledCount = numberOfLeds
        this.ledProfile = this@toDevice.ledProfile
        // A missing device family is sent as the base DORVONIX family.
        this.family = this@toDevice.deviceFamily?.value ?: DorvonixDeviceFamily.DORVONIX.value
        this.prodTs = this@toDevice.prodTs
        this.uniqueId = this@toDevice.gestaltUuid
        //Note that the layout will be set only when sent to the server
    }
}

private fun TwObject.toGroupDevice(context: Context?): DorvonixDevice {
    // The stored group is found with a key that has isGroup set and the remote id. If none is
    // stored, this fresh object becomes the result.
    val device: DorvonixDevice = DorvonixDevice().also {
        it.isGroup = true
    }
    this.id?.let { device._remoteId = it.toInt() }
    val ledGroup = DevicesManager.getInstance().getStoredDevice(context, device) ?: device

    // Only non-null remote fields overwrite stored values. Owner and updated are always
    // overwritten, even with null.
    this.name?.let { ledGroup.groupName = it }
    this.ledCount?.let { ledGroup.numberOfLeds = it.toInt() }
    this.ledProfile?.let { ledGroup.ledProfile = it }
    this.fps?.let { ledGroup.maxFrameRate = it.toDouble() }
    this.capacity?.let { ledGroup.movieCapacity = it.toInt() }
    this.opMode?.toInt()
    this.layout
    this.users?.let { ledGroup._users = it }
    ledGroup._ownerId = this.ownerId
    ledGroup._updated = this.updated
    val sortedDevices = this.devices
        ?.sortedBy { it?.part }
    if (!sortedDevices.isNullOrEmpty()) {
        ledGroup.groupDevices = sortedDevices
            .mapNotNull {
                it?.device?.toSingleDevice(context)?.apply {
                    this.prodTs = it?.device?.prodTs
                }
            }
            .toMutableList()
    }
    // "join" is the default. A non-empty arrangement parsed from meta replaces it.
    ledGroup.groupType = "join"
    run {
        val nonNullMeta = this.meta
        if (nonNullMeta != null) {
            // The raw meta string is kept even when it does not parse as MetaInfo.
            ledGroup._meta = nonNullMeta
            val metaGroupInfo: MetaInfo? = MappingUtils.parseJson(nonNullMeta, MetaInfo::class.java)
            // If metaInfo is not null, set groupType, otherwise, keep the default groupType
            if (metaGroupInfo != null) {
                metaGroupInfo.arrangement.takeIf { !it.isNullOrEmpty() }?.let { ledGroup.groupType = it }
            }
        }
    }
    // The total is the sum of the members' LED counts, for example 250 + 300 = 550, or 0 with no
    // members. If the remote list is empty, the stored group's existing members are summed.
    ledGroup.groupNumberOfLed = ledGroup.groupDevices?.sumBy { it.numberOfLeds } ?: 0
    return ledGroup
}

fun TwObject.toSingleDevice(context: Context?, remoteObjectId: Int? = null): DorvonixDevice? {
    // Disabled objects are not converted at all, so callers receive null.
    if (disabled == true) return null

    val device = getDevice()
    // The stored device is matched by the MAC of the inner device. Without a MAC, the lookup key
    // carries no address.
    val twDevice: DorvonixDevice = DorvonixDevice().also {
        device?.mac?.let { mac ->
            it.macAddress = mac
        }
    }
    val ledDevice = DevicesManager.getInstance().getStoredDevice(context, twDevice) ?: twDevice
    ledDevice.prodTs = device?.prodTs
    this.id?.let {
        ledDevice._remoteObjectId = it.toInt()
    }

        device?.productCode?.let {
            ledDevice.productCode = it
        }


    ledDevice.setDeviceFamily(device?.family)

    val product = ProductManager.getInstance()
            .getProductForDorvonixDevice(context = DorvonixApplication.instance.applicationContext, productCode = ledDevice.productCode)
    ledDevice.product = product

    // Product defaults are applied before the remote values below, so every non-null remote field
    // set afterwards replaces its default.
    ProductManager.getInstance().applyProductDefaultToDevice(ledDevice, product)

    ledDevice.isGroup = false
    this.users?.let { ledDevice._users = it }
    this.meta?.let { ledDevice._meta = it }
    ledDevice._ownerId = this.ownerId
    ledDevice._updated = this.updated
    // An explicit remoteObjectId argument replaces the id taken from this object.
    remoteObjectId?.let { ledDevice._remoteObjectId = it }
    name?.let {ledDevice.deviceName = it }
    ledCount?.let { ledDevice.numberOfLeds = it.toInt() }
    ledProfile?.let { ledDevice.ledProfile = it }
    fps?.let { ledDevice.maxFrameRate = it.toDouble() }
    capacity?.let { ledDevice.movieCapacity = it.toInt() }
    opMode?.toInt()
    this.layout
    device?.let {
        it.id?.let { id ->
            ledDevice._remoteId = id.toInt()
        }
        it.serial
        it.uniqueId?.let { uniqId ->
            ledDevice.gestaltUuid = uniqId
        }
        it.users?.let { users ->
            ledDevice._users = users
        }
    }
    // This replaces the outer updated value set earlier with the inner device's value, and it
    // becomes null when there is no device.
    ledDevice._updated = device?.updated
    // Inner device fields are applied last, so their name, fps, capacity and LED profile take
    // precedence over the outer object's.
    device?.let {
        it.name?.let {
            ledDevice.deviceName = it
        }
        it.firmware?.let {
            ledDevice.firmwareVersion = it
        }
        it.ip?.let {
            ledDevice.hostAddress = it
        }
        it.fps?.let {
            ledDevice.maxFrameRate = it.toDouble()
        }
        it.capacity?.let {
            ledDevice.movieCapacity = it.toInt()
        }
        it.networkMode?.let { nwMode ->
            when (nwMode.toInt()) {
                // The known mode numbers map to STATION, SOFTAP and MIXED. Any other number falls
                // back to STATION.
                NetworkMode.STATION.mode -> ledDevice.networkMode = NetworkMode.STATION
                NetworkMode.SOFTAP.mode -> ledDevice.networkMode = NetworkMode.SOFTAP
                NetworkMode.MIXED.mode -> ledDevice.networkMode = NetworkMode.MIXED
                else -> ledDevice.networkMode = NetworkMode.STATION
            }
        }
        it.ledProfile?.let {
            ledDevice.ledProfile = it
        }
    }
    return ledDevice
}

fun DorvonixDevice.toTwObject(context: Context?): TwObject = TwObject().apply {

    // Groups send their group name and group frame rate, and single devices send their own values.
    name = if (this@toTwObject.isGroup) {

        groupName

    } else {

        this@toTwObject.deviceName
    }
    ledCount = this@toTwObject.numberOfLeds
    ledProfile = this@toTwObject.ledProfile
    fps = if (this@toTwObject.isGroup) groupMaxFrameRate else this@toTwObject.maxFrameRate
    capacity = groupMovieCapacity
    uuid = this@toTwObject.uuid
    meta = this@toTwObject._meta
    // store the group type in the meta if the device is a group
    if (this@toTwObject.isGroup) {
        // For groups, the arrangement in the existing meta is set to groupType. If the meta does
        // not parse, a new MetaInfo holding only the arrangement is serialized instead.
        val meta = MappingUtils.parseJson(this@toTwObject._meta, MetaInfo::class.java)

        if (meta != null) {
            meta.arrangement = this@toTwObject.groupType
            this.meta = MappingUtils.toJson(meta)
        } else {
            this.meta = MappingUtils.toJson(MetaInfo(arrangement = this@toTwObject.groupType))
        }
    }
    // Null or empty meta is always sent as "{}".
    if (this.meta.isNullOrEmpty()) this.meta = "{}"

    devices = mutableListOf()
    // One Device is added per entry of devicesList, numbered from 0.
    devicesList.forEachIndexed { index, device ->
        this.devices?.add(device.toDevice(index, context))
    }
    if (!this@toTwObject.isDorvonixMusic) {
        Logger.getInstance().log("LAYOUT", "LAYOUT_SEND -> get layout for device ${this@toTwObject}   id : ${this@toTwObject.macAddress} uuid: ${this@toTwObject.uuid} Number of leds ${this@toTwObject.numberOfLeds}", LogLevel.INFO)
        // checkLeds only logs a mismatch between LED count and layout size; the layout is still
        // sent.
        checkLeds(getLayoutFromFile(context))
        // Any failure while reading or compressing leaves the layout null. Server-side ids and
        // timestamps are cleared so they are not sent back.
        this.layout = runCatching {
            getCompressedLayout(context)
        }.getOrNull()?.apply {
            this.id = null
            this.created = null
            this.updated = null
            this.objectId = null
        }
    } else {
        this.layout = null
    }
}

fun TwObject.toDorvonixDevice(context: Context?): DorvonixDevice? = when {
    // An object with more than one device is converted as a group.
    isGroup() -> {
        this.toGroupDevice(context)
    }
    else -> this.toSingleDevice(context)
}?.apply {
    // The result is marked as neither pending nor deleted.
    this.isPending = false
    this.isDeleted = null
    // The remote uuid is copied only when non-empty, so an empty remote uuid keeps the local one.
    this@toDorvonixDevice.uuid.takeIf { it.isNullOrEmpty().not() }?.let {
        this.uuid = it
    }
}

private fun DorvonixDevice.checkLeds(layout: Layout?) {
    // The LED count is compared with the number of positions parsed from the layout coords.
    // Dorvonix Music devices are skipped.
    val coords = JSONArray(layout?.coords)
    val ledPosition = XLedStripHelper.convertLedPosition(coords)
    // check Number of leds to Layout Coords length
    if (!this.isDorvonixMusic && this.numberOfLeds != ledPosition.size) {
        Logger.getInstance().log("LayoutError", "❗ Assert -> device : $this   id : ${this.macAddress} uuid: ${this.uuid} Number of leds ${this.numberOfLeds} is different from coords size ${ledPosition.size} --> objectId : ${this._remoteObjectId} and layoutObjectId : ${layout?.objectId}", LogLevel.ERROR)
    }
}
