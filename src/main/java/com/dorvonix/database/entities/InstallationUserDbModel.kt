/*
 * Room table row for a user as seen in one installation, with local sync flags required by
 * TLocalEntityInterface.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

import com.android.app.entity.TLocalEntityInterface

/**
 * The composite key lets one user id occur once per installation, and because installation_uuid is
 * NOCASE, uuids differing only in letter case count as the same key.
 */
@Entity(
    tableName = "installation_users", primaryKeys = ["id", "installation_uuid"]
)
/**
 * Embedded flattens UserPermissions fields into this table's columns; pending and deleted default
 * to false, while actionStatus and dateLastWritePending must be supplied.
 */
data class InstallationUserDbModel(
    val id: Int,
    val email: String,
    @ColumnInfo(name = "first_name")
    val firstName: String,
    @ColumnInfo(name = "last_name")
    val lastName: String,
    val roles: String,
    @Embedded
    val permissions: UserPermissions,
    var status: String,
    @ColumnInfo(name = "installation_name")
    val installationName: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE, name = "installation_uuid")
    val installationUuid: String,

    override var pending: Boolean = false,
    override var deleted: Boolean = false,
    override var actionStatus: String,
    override var dateLastWritePending: Long
) : TLocalEntityInterface
