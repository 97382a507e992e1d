/*
 * Room maps each installation to one row of the installations table, with the flag and timestamp
 * fields fulfilling TLocalEntityInterface.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.app.entity.TLocalEntityInterface

/**
 * NOCASE collation makes uuids that differ only in letter case count as the same key.
 */
@Entity(tableName = "installations")
data class InstallationDbModel(
    @PrimaryKey @ColumnInfo(collate = ColumnInfo.NOCASE) val uuid: String,
    val id: Int?,
    var name: String,
    val description: String,
    override var pending: Boolean = false,
    override var deleted: Boolean = false,
    override var actionStatus: String,
    override var dateLastWritePending: Long,
    @ColumnInfo(name = "image_url") val imageUrl: String,
) : TLocalEntityInterface
