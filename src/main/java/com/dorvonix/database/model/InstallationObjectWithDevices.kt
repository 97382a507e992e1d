/*
 * Room relation result that loads one installation object and every device row whose object_uuid
 * equals that object's uuid.
 */
package com.dorvonix.database.model

import androidx.room.Embedded
import androidx.room.Relation

import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.InstallationObjectDbModel

data class InstallationObjectWithDevices(
    @Embedded val installationObject: InstallationObjectDbModel,
    @Relation(
        parentColumn = "uuid",
        entityColumn = "object_uuid",
        entity = DeviceDbModel::class
    )
    val devices: List<DeviceDbModel>
)
