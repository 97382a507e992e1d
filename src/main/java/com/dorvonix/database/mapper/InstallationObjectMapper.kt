/*
 * Translates installation objects between domain entities and database rows, in both directions.
 * Reading starts from a joined record or from a row plus its device rows. The devices go to
 * DeviceMapper together with the parent row and the product list, and the layout is never filled
 * in here. Writing takes either an InstallationObjectEntity or a DorvonixDeviceEntity, and both
 * paths stamp dateLastWritePending with the current time. The two minimal readers copy only
 * identity fields and need no collaborators.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.Led
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.database.entities.ObjectMinimalDb
import com.dorvonix.database.entities.ObjectMinimalWithNameAndDeletedDb
import com.dorvonix.database.model.InstallationObjectWithDevices
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import java.util.Date
import javax.inject.Inject

class InstallationObjectMapper @Inject constructor(
    private val deviceMapper: DeviceMapper,
    private val metaInfoMapper: MetaInfoMapper,
) {

    /**
     * Unpacks the joined record into its object row and device rows and delegates to the
     * three-argument overload.
     */
    fun fromDatabase(model: InstallationObjectWithDevices, products: List<ProductEntity>): InstallationObjectEntity {
        return fromDatabase(model.installationObject, model.devices, products)
    }

    fun fromDatabaseMinimal(model: ObjectMinimalDb): ObjectMinimal {
        return ObjectMinimal(
            id = model.id,
            uuid = model.uuid,
            installationUuid = model.installationUuid
        )
    }

    /**
     * The minimal row holds no devices, so devices is an empty list here, while name and deleted
     * are copied through.
     */
    fun fromDatabaseMinimalWithDevices(obj: ObjectMinimalWithNameAndDeletedDb): ObjectMinimalWithDevices {
        return ObjectMinimalWithDevices(
            id = obj.id,
            uuid = obj.uuid,
            installationUuid = obj.installationUuid,
            name = obj.name,
            devices = emptyList(),
            deleted = obj.deleted
        )
    }

    /**
     * Converts each entity in order with the single-entity overload, so every row gets its own
     * write timestamp.
     */
    fun toDatabase(entities: List<InstallationObjectEntity>): List<InstallationObjectDbModel> {
        return entities.map(this::toDatabase)
    }

    /**
     * Copies the object row field by field and parses the stored profile string back into
     * Led.Profile. The layout is left null. The devices come from DeviceMapper, which receives the
     * parent row as well as the device rows and the products.
     */
    fun fromDatabase(
            installationObject: InstallationObjectDbModel,
            devices: List<DeviceDbModel>,
            products: List<ProductEntity>
    ): InstallationObjectEntity {
        return InstallationObjectEntity(
                uuid = installationObject.uuid,
                id = installationObject.id,
                name = installationObject.name,
                ledCount = installationObject.ledCount,
                ledProfile = Led.Profile.fromString(installationObject.ledProfile),
                fps = installationObject.fps,
                capacity = installationObject.capacity,
                opMode = installationObject.opMode,
                ownerId = installationObject.ownerId,
                meta = installationObject.meta,
                created = installationObject.created,
                updated = installationObject.updated,
                capabilities = installationObject.capabilities,
                installationUuid = installationObject.installationUuid,
                layout = null,
                devices = deviceMapper.fromDatabase(installationObject, devices, products),
                deleted = installationObject.deleted,
                pending = installationObject.pending
        )
    }

    /**
     * dateLastWritePending is set to the current time on every conversion.
     * The led profile goes through its string value, which fromDatabase parses back with
     * Led.Profile.fromString.
     */
    fun toDatabase(entity: InstallationObjectEntity): InstallationObjectDbModel {
        return InstallationObjectDbModel(
            uuid = entity.uuid,
            id = entity.id,
            name = entity.name,
            ledCount = entity.ledCount,
            ledProfile = entity.ledProfile.value,
            fps = entity.fps,
            capacity = entity.capacity,
            opMode = entity.opMode,
            ownerId = entity.ownerId,
            meta = entity.meta,
            created = entity.created,
            updated = entity.updated,
            capabilities = entity.capabilities,
            installationUuid = entity.installationUuid,
            dateLastWritePending = Date().time,
            deleted = entity.deleted,
            pending = entity.pending
        )
    }

    /**
     * Builds an object row from a device entity whose fields have other names: remoteObjectId
     * becomes id, objectName becomes name, numberOfLeds becomes ledCount, maxFrameRate becomes fps
     * and movieCapacity becomes capacity. opMode has no source and is stored as null. A null
     * ownerId becomes -1, a null installationUuid becomes an empty string, and meta is produced by
     * MetaInfoMapper from the whole entity.
     */
    fun toDatabase(entity: DorvonixDeviceEntity): InstallationObjectDbModel {
        return InstallationObjectDbModel(
            uuid = entity.uuid,
            id = entity.remoteObjectId,
            name = entity.objectName,
            ledCount = entity.numberOfLeds,
            ledProfile = entity.ledProfile.value,
            fps = entity.maxFrameRate,
            capacity = entity.movieCapacity,
            opMode = null,
            ownerId = entity.ownerId ?: -1,
            meta = metaInfoMapper.toDatabase(entity),
            created = entity.created,
            updated = entity.updated,
            capabilities = entity.capabilities,
            installationUuid = entity.installationUuid ?: "",
            deleted = entity.isDeleted,
            dateLastWritePending = Date().time,
            pending = entity.pending
        )
    }
}
