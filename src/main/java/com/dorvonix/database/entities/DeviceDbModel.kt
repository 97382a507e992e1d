/*
 * Stores one device as a Room row in the "devices" table and carries local sync flags (pending,
 * deleted, write time, action status) required by TLocalEntityInterface. needsUpdate compares this
 * row against an incoming entity field by field to decide whether the stored copy must be
 * rewritten.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.android.app.entity.TLocalEntityInterface

/**
 * The key is the pair of mac and object_uuid, both NOCASE-collated, so SQLite treats keys that
 * differ only in letter case as the same row.
 */
@Entity(
    tableName = "devices",
    primaryKeys = ["mac", "object_uuid"]
)
data class DeviceDbModel(
    @ColumnInfo(collate = ColumnInfo.NOCASE) val mac: String,

    val id: Int?,
    val serial: String?,
    @ColumnInfo(collate = ColumnInfo.NOCASE, name = "unique_id") val uniqueId: String,
    val family: Int,
    val name: String,
    val firmware: String,
    val ip: String,
    val fps: Double,
    val capacity: Int,
    @ColumnInfo(name = "network_mode") val networkMode: Int,
    val disabled: Boolean,
    @ColumnInfo(name = "hw_version") val hwVersion: String,
    val meta: String?,
    @ColumnInfo(name = "prod_ts") val prodTs: Long,
    @ColumnInfo(name = "product_code") val productCode: String,
    @ColumnInfo(name = "led_count") val ledCount: Int,
    @ColumnInfo(name = "led_profile") val ledProfile: String,
    @ColumnInfo(name = "owner_id") val ownerId: Int,
    val created: String? = null,
    val updated: String? = null,
    val part: Int,
    val type: Int?,
    @ColumnInfo(collate = ColumnInfo.NOCASE, name = "object_uuid") val objectUuid: String,

    override var pending: Boolean = false,
    override var deleted: Boolean = false,
    override var dateLastWritePending: Long,
    override var actionStatus: String = ""
) : TLocalEntityInterface {
    /**
     * Only a subset of fields is compared: serial, family, fps, capacity and similar columns never
     * trigger an update. Mac, firmware, ip, productCode and objectUuid ignore case; the rest must
     * match exactly. For example, firmware "1.2A" against "1.2a" alone gives false, while ledCount
     * 60 against 61 gives true.
     */
    override fun needsUpdate(controlEntity: TLocalEntityInterface?): Boolean {
        // we need to update if provided network device pending state is true
        // check only passed fields from network
        if (controlEntity != null && controlEntity !is DeviceDbModel) {
            // A control entity of any other type never triggers an update.
            return false
        }
        // At this point a null control entity, or a row without an id, always forces an update.
        return if (controlEntity !is DeviceDbModel || id == null) {
            true
        } else controlEntity.pending
            || !mac.equals(controlEntity.mac, true)
            || id != controlEntity.id
            || name != controlEntity.name
            || !firmware.equals(controlEntity.firmware, true)
            || !ip.equals(controlEntity.ip, true)
            || meta != controlEntity.meta
            || !productCode.equals(controlEntity.productCode, true)
            || ledCount != controlEntity.ledCount
            || ledProfile != controlEntity.ledProfile
            || part != controlEntity.part
            || !objectUuid.equals(controlEntity.objectUuid, true)
    }
}
