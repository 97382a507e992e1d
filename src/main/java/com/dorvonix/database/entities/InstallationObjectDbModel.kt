/*
 * Stores one installation object as a Room row in installation_objects, with the pending, deleted
 * and status flags required by TLocalEntityInterface. needsUpdate compares it with another stored
 * entity to decide whether it must be written again.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.app.entity.TLocalEntityInterface

@Entity(tableName = "installation_objects")
data class InstallationObjectDbModel(
    @PrimaryKey @ColumnInfo(collate = ColumnInfo.NOCASE) val uuid: String,
    val id: Int?,
    var name: String,
    @ColumnInfo(name = "led_count") val ledCount: Int,
    @ColumnInfo(name = "led_profile") val ledProfile: String,
    val fps: Double,
    val capacity: Int,
    @ColumnInfo(name = "op_mode") val opMode: Int?,
    @ColumnInfo(name = "owner_id") val ownerId: Int,
    val meta: String?,
    val created: String? = null,
    val updated: String? = null,
    @ColumnInfo(name = "installation_uuid", collate = ColumnInfo.NOCASE) val installationUuid: String,
    override var pending: Boolean = false,
    override var deleted: Boolean = false,
    override var actionStatus: String = "",
    override var dateLastWritePending: Long,
    val capabilities: List<String>? = null,
) : TLocalEntityInterface {

    override fun needsUpdate(controlEntity: TLocalEntityInterface?): Boolean {
        // An entity of another type is never compared against this one
        if (controlEntity != null && controlEntity !is InstallationObjectDbModel) {
            return false
        }
        // After the check above, a control that is not this type can only be null, so a null
        // control or a null id always counts as needing an update.
        if (controlEntity !is InstallationObjectDbModel || id == null) {
            return true
        }
        // Uuids compare ignoring case, matching their NOCASE columns; differences only in fps,
        // capacity, profile, mode or meta never trigger an update.
        return controlEntity.pending
                || !uuid.equals(controlEntity.uuid, ignoreCase = true)
                || id != controlEntity.id
                || name != controlEntity.name
                || ledCount != controlEntity.ledCount
                || !installationUuid.equals(controlEntity.installationUuid, ignoreCase = true)
    }
}
