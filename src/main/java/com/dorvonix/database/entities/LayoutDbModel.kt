/*
 * Holds one layout row of the Room "layouts" table, keyed by its object and its own uuid. It also
 * decides whether a local row differs enough from a control copy to need rewriting. The pending,
 * deleted, actionStatus and dateLastWritePending fields are mutable state required by
 * TLocalEntityInterface, while the layout data is immutable. needsUpdate compares identifiers and
 * text without regard to case, the same way the NOCASE columns collate.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.android.app.entity.TLocalEntityInterface

/**
 * The composite key uses NOCASE columns, so uuids that differ only in letter case map to the same
 * row.
 */
@Entity(tableName = "layouts", primaryKeys = ["object_uuid", "uuid"])
data class LayoutDbModel(
    @ColumnInfo(collate = ColumnInfo.NOCASE) val uuid: String,
    val id: Int?,
    @ColumnInfo(name = "object_id") val objectId: Int?,
    @ColumnInfo(name = "object_uuid", collate = ColumnInfo.NOCASE) val objectUuid: String,
    @ColumnInfo(name = "device_mac", collate = ColumnInfo.NOCASE) val deviceMac: String?,
    val name: String?,
    val geometry: String?,
    @ColumnInfo(name = "aspect_xy") val aspectXY: Double,
    @ColumnInfo(name = "aspect_xz") val aspectXZ: Double,
    val coords: String,
    val source: String?,
    val synthesized: Boolean?,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    val created: String?,
    val updated: String?,
    override var pending: Boolean = false,
    override var deleted: Boolean = false,
    override var actionStatus: String,
    override var dateLastWritePending: Long
) : TLocalEntityInterface {

    // Other entity types never need an update; a missing control entity or a layout without id always does.
    override fun needsUpdate(controlEntity: TLocalEntityInterface?): Boolean {
        if (controlEntity != null && controlEntity !is LayoutDbModel) return false

        if (controlEntity == null || id == null) return true

        return (controlEntity as LayoutDbModel).let {
            // A pending control copy always forces an update. name, imageUrl, created and updated
            // are not compared, so changes to them alone never trigger one. Nullable strings
            // compare as equal when both are null. coords is compared exactly, so "A" versus "a"
            // counts as different there but not in uuid.
            it.pending || !uuid.equals(it.uuid, ignoreCase = true) || !id.equals(
                it.id
            ) || objectId != it.objectId || !objectUuid.equals(
                it.objectUuid,
                true
            ) || !deviceMac.equals(it.deviceMac, true) ||
                    !geometry.equals(it.geometry, true) || aspectXY != it.aspectXY
                    || aspectXZ != it.aspectXZ
                    || coords != it.coords || !source.equals(it.source, true)
                    || synthesized != it.synthesized
        }
    }
}
