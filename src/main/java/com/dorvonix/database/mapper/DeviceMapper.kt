package com.dorvonix.database.mapper

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.Led
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.DeviceMinimalDb
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.entities.devices.DeviceMinimal
import java.util.Date
import javax.inject.Inject

class DeviceMapper @Inject constructor(private val metaInfoMapper: MetaInfoMapper) {

    /**
     * Returns the first product, in list order, whose code equals either the shortened code or the
     * full code, ignoring case; null when none matches.
     */
    private fun getProductByProductCode(
        products: List<ProductEntity>,
        productCode: String
    ): ProductEntity? {
        // Only the segment before the first hyphen is kept, so a code with several hyphens such as
        // A-B-C is shortened to A.
        val prodCodeLight: String =
            if (productCode.contains("-")) {
                //product code from device is not the same as productCode from product db entity
                //Convert productCode so first part of product code eg.
                //from C006-B170 -> C006
                //from RF17 -> RF17
                productCode.split("-").first()
            } else {
                productCode
            }
        return products.firstOrNull {
            (it.productCode.equals(prodCodeLight, true)
                    || it.productCode.equals(productCode, true))
        }
    }

    /**
     * Exactly one row gives a single device; any other count, including zero, takes the group
     * branch, so an empty device list still yields a group with no members. installationUuid is
     * set only when a device was built.
     */
    private fun toDorvonixDevice(
        iObject: InstallationObjectDbModel,
        devices: List<DeviceDbModel>,
        products: List<ProductEntity>,
    ): DorvonixDeviceEntity? {
        return if (devices.size == 1) {
            // When called from fromDatabase, the product list holds only products matched by
            // device codes, so with one row its first entry is that row's match, or there is none.
            toSingleDevice(iObject, devices.first(), products.firstOrNull(), false)
        } else {
            toGroupDevice(iObject, devices, products)
        }?.apply {
            installationUuid = iObject.installationUuid
        }
    }

    /**
     * A disabled row gives null, which drops it from a group and makes fromDatabase return null
     * for a lone device. forSingleInGroup decides whether groupId, LED count and meta come from
     * the device (true) or the object (false).
     */
    private fun toSingleDevice(
        iObject: InstallationObjectDbModel,
        device: DeviceDbModel,
        product: ProductEntity?,
        forSingleInGroup: Boolean
    ): DorvonixDeviceEntity? {
        if (device.disabled) {
            return null
        }
        // Deletion is split: object deleted with the device kept sets isJustObjectDeleted, both
        // deleted sets isObjectAndDevicesDeleted.
        return DorvonixDeviceEntity(
            uuid = iObject.uuid,
            groupId = if (forSingleInGroup) iObject.uuid else "",
            macAddress = device.mac,
            unicMacAddress = device.mac,
            numberOfLeds = if (forSingleInGroup) device.ledCount else iObject.ledCount,
            pending = device.pending,
            isDeleted = device.deleted,
            isJustObjectDeleted = iObject.deleted && !device.deleted,
            isObjectAndDevicesDeleted = iObject.deleted && device.deleted,
            part = device.part
        ).apply {
            //Update object info
            remoteObjectId = iObject.id
            // Object fields are written first; maxFrameRate, movieCapacity and ledProfile are then
            // overwritten from the device row below, so only the device values for those three
            // remain.
            objectName = iObject.name
            updated = iObject.updated
            created = iObject.created
            capabilities = iObject.capabilities
            ledProfile = Led.Profile.fromString(iObject.ledProfile)
            maxFrameRate = iObject.fps
            movieCapacity = iObject.capacity
            opMode = iObject.opMode

            ownerId = device.ownerId
            prodTs = device.prodTs
            productCode = device.productCode
            deviceFamily = DeviceFamilyEntity.fromInt(device.family)
            remoteId = device.id
            gestaltUuid = device.uniqueId.lowercase()
            deviceName = device.name
            firmwareVersion = device.firmware
            hostAddress = device.ip
            maxFrameRate = device.fps
            movieCapacity = device.capacity
            ledProfile = Led.Profile.fromString(device.ledProfile)
            // A network mode that find does not recognise falls back to STATION.
            networkMode = NetworkModeEntity.find(mode = device.networkMode)
                ?: NetworkModeEntity.STATION
            serial = device.serial

            if (forSingleInGroup) {
                with(metaInfoMapper) { setMeta(fromDatabase(device.meta)) }
            } else {
                with(metaInfoMapper) { setMeta(fromDatabase(iObject.meta)) }
            }
            this.product = product
            // applyProductDefault runs only with a matched product and only after every other
            // field is set.
            if (product != null) {
                applyProductDefault(product)
            }
        }
    }

    /**
     * The group entity takes its ids, counts, flags and meta from the object row and always allows
     * mapping; it never returns null despite the nullable type.
     */
    private fun toGroupDevice(
        iObject: InstallationObjectDbModel,
        devices: List<DeviceDbModel>,
        products: List<ProductEntity>
    ): DorvonixDeviceEntity? {
        return DorvonixDeviceEntity(
            //Group is unique object in group.id = installation.id
            uuid = iObject.uuid,
            groupId = iObject.uuid,
            groupNumberOfLed = iObject.ledCount,
            numberOfLeds = iObject.ledCount,
            pending = iObject.pending,
            isDeleted = iObject.deleted,
            isObjectAndDevicesDeleted = iObject.deleted,
            isMappingAllowed = true
        ).apply {
            //Update object info
            remoteId = iObject.id
            // Both remoteId and remoteObjectId take the object id; a group has no device row of
            // its own.
            remoteObjectId = iObject.id
            objectName = iObject.name
            ownerId = iObject.ownerId
            ledProfile = Led.Profile.fromString(iObject.ledProfile)
            maxFrameRate = iObject.fps
            movieCapacity = iObject.capacity
            updated = iObject.updated
            created = iObject.created
            capabilities = iObject.capabilities
            opMode = iObject.opMode

            with(metaInfoMapper) { setMeta(fromDatabase(iObject.meta)) }
            // Members are sorted by part before mapping, so parts 2, 0, 1 come out as 0, 1, 2;
            // each member gets its own product lookup, and disabled rows are dropped by
            // mapNotNull.
            groupDevices = devices
                .sortedBy { it.part }
                .mapNotNull { device ->
                    toSingleDevice(
                        iObject = iObject,
                        device = device,
                        product = getProductByProductCode(products, device.productCode),
                        forSingleInGroup = true
                    )
                }.toMutableList()
        }
    }

    /**
     * The matched product list has one entry per device whose code matches, so it may hold
     * duplicates. The result is a one-element list, or null when the single device row is
     * disabled.
     */
    fun fromDatabase(
        iObject: InstallationObjectDbModel,
        devices: List<DeviceDbModel>,
        products: List<ProductEntity>
    ): List<DorvonixDeviceEntity>? {
        return devices.mapNotNull { device ->
            getProductByProductCode(products, device.productCode)
        }.let { list -> toDorvonixDevice(iObject, devices, list) }?.let {
            listOf(it)
        }
    }

    fun fromDatabaseMinimal(
        model: DeviceMinimalDb,
    ): DeviceMinimal = DeviceMinimal(
        mac = model.mac,
        objectUuid = model.objectUuid,
        ip = model.ip,
        family = DeviceFamilyEntity.fromInt(family = model.family),
        firmware = model.firmware,
        productCode = model.productCode
    )

    /**
     * Every row gets the same objectUuid; an empty devicesList yields no rows.
     */
    fun toDatabase(objectUuid: String, entity: DorvonixDeviceEntity): List<DeviceDbModel> {
        // A device's position in devicesList becomes its part, so reordering the list
        // renumbers the stored rows.
        return entity.devicesList.mapIndexed { index, deviceEntity ->
            toDatabase(index = index, objectUuid = objectUuid, device = deviceEntity)
        }
    }

    /**
     * Always writes disabled = false and an empty serial. Missing values get defaults: ownerId -1,
     * prodTs 0, network mode 0, DORVONIX family.
     */
    fun toDatabase(
        index: Int,
        objectUuid: String,
        device: DorvonixDeviceEntity
    ) = DeviceDbModel(
        mac = device.macAddress,
        id = device.remoteId,
        uniqueId = device.gestaltUuid?.lowercase() ?: "",
        family = device.deviceFamily()?.value ?: DeviceFamilyEntity.DORVONIX.value,
        name = device.deviceName,
        firmware = device.firmwareVersion,
        ip = device.hostAddress ?: "",
        fps = device.maxFrameRate,
        capacity = device.movieCapacity,
        networkMode = device.networkMode?.mode ?: 0,
        disabled = false,
        hwVersion = device.hardwareVersion ?: "",
        meta = metaInfoMapper.toDatabase(device = device),
        prodTs = device.prodTs ?: 0L,
        productCode = device.productCode,
        ledCount = device.numberOfLeds,
        ledProfile = device.ledProfile.value,
        ownerId = device.ownerId ?: -1,
        updated = null,
        created = null,

        //Management data
        objectUuid = objectUuid,
        pending = device.pending,
        deleted = device.isObjectAndDevicesDeleted,
        part = index,
        type = null,
        dateLastWritePending = Date().time,
        serial = ""
    )

    /**
     * Builds a standalone device from one row, with part 0 and the device name as objectName.
     * Unlike toSingleDevice it does not skip disabled rows, does not call applyProductDefault, and
     * keeps a null network mode when find does not recognise it.
     */
    fun toDorvonixDevice(
        model: DeviceDbModel,
        products: List<ProductEntity>,
        installationUuid: String
    ): DorvonixDeviceEntity {
        return DorvonixDeviceEntity(
            macAddress = model.mac,
            deviceFamily = DeviceFamilyEntity.fromInt(model.family),
            deviceName = model.name,
            firmwareVersion = model.firmware,
            hostAddress = model.ip,
            maxFrameRate = model.fps,
            movieCapacity = model.capacity,
            networkMode = NetworkModeEntity.find(model.networkMode),
            hardwareVersion = model.hwVersion,

            prodTs = model.prodTs,
            productCode = model.productCode,
            numberOfLeds = model.ledCount,
            ledProfile = Led.Profile.fromString(model.ledProfile),
            ownerId = model.ownerId,

            part = 0,
            installationUuid = installationUuid,
            objectName = model.name
        ).apply {
            with(metaInfoMapper) { setMeta(fromDatabase(model.meta)) }
            val product =
                getProductByProductCode(products = products, productCode = model.productCode)
            // product is assigned only on a match, so otherwise the entity keeps its own default.
            if (product != null) {
                this.product = product
            }
        }
    }

    companion object {
        const val TAG = "DeviceMapper"
    }
}
