package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceAuthenticationEntity
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.entities.remote.installations.InstallationDeviceRemote
import com.dorvonix.entities.remote.installations.InstallationDeviceWithPartRemote
import com.dorvonix.entities.remote.installations.InstallationObjectRemote
import javax.inject.Inject

class InstallationDeviceMapper @Inject constructor(
    private val metaInfoMapper: MetaInfoMapper
) {

    companion object {
        const val TAG = "InstallationDeviceMapper"
    }

    /**
     * Returns the first product in list order whose code equals either the stripped code or the
     * full code, ignoring case, or null when none match; for "ab-2" it tries "ab" and "ab-2", so a
     * product coded "AB" is found.
     */
    private fun getProductByProductCode(products: List<ProductEntity>, code: String): ProductEntity? {
        // A code with a suffix also matches on the part before the first "-"
        val old = code.contains("-")
        val productCode = if (old) {
            code.split("-").first()
        } else {
            code
        }
        return products.firstOrNull { it.productCode.equals(productCode, ignoreCase = true) || it.productCode.equals(code, ignoreCase = true) }
    }

    /**
     * Builds the parent of a multi-part object from object-level fields only, storing the object's
     * LED count as groupNumberOfLed rather than numberOfLeds.
     */
    private fun toGroupDevice(
        iObject: InstallationObjectRemote,
        devices: List<InstallationDeviceWithPartRemote>,
        products: List<ProductEntity>
    ) =
        DorvonixDeviceEntity().apply {
            ownerId = iObject.ownerId
            updated = iObject.updated
            created = iObject.created
            iObject.name?.let { objectName = it }
            iObject.ledCount?.toInt()?.let { groupNumberOfLed = it }
            iObject.ledProfile?.let { setLedProfile(it) }
            iObject.fps?.toDouble()?.let { maxFrameRate = it }
            iObject.capacity?.toInt()?.let { movieCapacity = it }
            iObject.opMode?.let { }
            metaInfoMapper.setMeta(this, metaInfoMapper.toRemote(iObject.meta))

            // Children are ordered by part number, and parts with no device or a disabled device
            // drop out because toSingleDevice returns null for them. Each child looks up its own
            // product by code, so the products list need not line up with devices.
            groupDevices =
                devices.sortedBy {
                    it.part
                }.mapNotNull {
                    val productCode = if (it.device != null) {
                        it.device?.productCode
                    } else {
                        null
                    }
                    val product = if (productCode != null) {
                        getProductByProductCode(products, productCode)
                    } else {
                        null
                    }
                    toSingleDevice(iObject, it, product, true)
                }.toMutableList()
        }

    private fun toMetaRemote(entity: DorvonixDeviceEntity): String? {
        return metaInfoMapper.toJson(metaInfoMapper.toRemote(entity))
    }

    /**
     * Returns null when the part has no device or the device is disabled; with forSingleInGroup
     * true the LED count and meta come from the device, otherwise both come from the object.
     */
    private fun toSingleDevice(
        iObject: InstallationObjectRemote,
        deviceWithPart: InstallationDeviceWithPartRemote,
        product: ProductEntity?,
        forSingleInGroup: Boolean
    ) = deviceWithPart.device?.let { device ->
        if (device.disabled == true) {
            null
        } else {
            DorvonixDeviceEntity().apply {
                ownerId = iObject.ownerId
                remoteObjectId = iObject.id
                updated = iObject.updated
                created = iObject.created
                iObject.name?.let { objectName = it }
                if (!forSingleInGroup) {
                    iObject.ledCount?.toInt()?.let { numberOfLeds = it }
                }
                iObject.ledProfile?.let { setLedProfile(it) }
                iObject.fps?.toDouble()?.let { maxFrameRate = it }
                iObject.capacity?.toInt()?.let { movieCapacity = it }
                iObject.opMode?.let { }

                // These run after the object values above, so a non-null device fps, capacity or
                // LED profile replaces the object's.
                prodTs = device.prodTs
                setDeviceFamily(device.family)
                remoteId = device.id
                gestaltUuid = device.uniqueId?.lowercase()
                // When NetworkModeEntity.find gives null, the mode falls back to STATION.
                networkMode = NetworkModeEntity.find(device.networkMode) ?: NetworkModeEntity.STATION
                device.mac?.let { macAddress = it }
                device.productCode?.let { productCode = it }
                device.name?.let { deviceName = it }
                device.firmware?.let { firmwareVersion = it }
                device.ip?.let { hostAddress = it }
                device.fps?.toDouble()?.let { maxFrameRate = it }
                device.capacity?.toInt()?.let { movieCapacity = it }
                device.ledProfile?.let { setLedProfile(it) }
                if (forSingleInGroup) {
                    device.ledCount?.toInt()?.let { numberOfLeds = it }
                }
                device.serial?.let { }
                metaInfoMapper.setMeta(this, metaInfoMapper.toRemote(if (forSingleInGroup) device.meta else iObject.meta))
                // Stays null when no product matched, in which case applyProductDefault is not
                // called.
                this.product = product
                product?.let {
                    applyProductDefault(it)
                }
            }
        }
    }

    /**
     * Exactly one part gives a standalone device and any other count, zero included, gives a
     * group. With one part, the list fromRemote passes holds at most that part's own match, so
     * firstOrNull is its product. A null from toSingleDevice makes the whole result null.
     */
    private fun toDorvonixDevice(
        installationUuid: String,
        iObject: InstallationObjectRemote,
        devices: List<InstallationDeviceWithPartRemote>,
        products: List<ProductEntity>,
    ) = (if (devices.size == 1) {
        toSingleDevice(iObject, devices.first(), products.firstOrNull(), false)
    } else {
        toGroupDevice(iObject, devices, products)
    })?.apply {
        isConfigured = true
        pending = false
        setDeleted(false, false)

        // Lowercased, and an empty string when the object has no uuid.
        uuid = iObject.uuid?.lowercase().orEmpty()
        this.installationUuid = installationUuid
    }

    fun fromRemote(
        installationUuid: String,
        iObject: InstallationObjectRemote,
        devices: List<InstallationDeviceWithPartRemote>,
        products: List<ProductEntity>?
    ): List<DorvonixDeviceEntity>? {

        // Keeps only parts whose code matched, so this list can be shorter than devices and is not
        // index-aligned with it; a null products list yields an empty one.
        val devicesWithProduct = devices.mapNotNull { deviceRemote ->
            val product = if (products != null && deviceRemote.device?.productCode != null) {
                getProductByProductCode(products, deviceRemote.device?.productCode!!)
            } else {
                null
            }
            product
        }
        val dorvonixDevice = toDorvonixDevice(
            installationUuid,
            iObject,
            devices,
            devicesWithProduct
        )
        // A one-element list, or null when no entity was built.
        return dorvonixDevice?.let {
            listOf(dorvonixDevice)
        }
    }

    /**
     * Wraps the flattened device with its part number; the third field is always null here.
     */
    fun toRemote(
        entity: DorvonixDeviceEntity,
        part: Int,
        deviceAuthModel: DeviceAuthenticationEntity?
    ) =
        InstallationDeviceWithPartRemote(
            toRemote(entity, deviceAuthModel), part, null
        )

    /**
     * Always reports the device as enabled; meta is the entity's JSON, and the challenge fields
     * are null without an authentication model.
     */
    fun toRemote(entity: DorvonixDeviceEntity, deviceAuthModel: DeviceAuthenticationEntity?): InstallationDeviceRemote {
        return InstallationDeviceRemote(
            mac = entity.macAddress,
            name = entity.deviceName,
            firmware = entity.firmwareVersion,
            capacity = entity.movieCapacity,
            networkMode = entity.networkMode?.mode,
            disabled = false,
            productCode = entity.productCode,
            ledProfile = entity.ledProfile.value,
            ledCount = entity.numberOfLeds,
            prodTs = entity.prodTs,
            meta = toMetaRemote(entity),
            hwVersion = entity.hardwareVersion,
            fps = entity.maxFrameRate,
            ip = entity.hostAddress,
            uniqueId = entity.gestaltUuid,
            family = entity.deviceFamily()?.value,
            challenge = deviceAuthModel?.challenge,
            challengeResponse = deviceAuthModel?.challengeResponse,
        )
    }
}
