/*
 * Room access to installation_users, where rows are identified by id and scoped to an installation
 * by installation_uuid. Inserts replace conflicting rows, upserts update in place, and deletions
 * work by id, by installation, by the id and installation pair, or by a list of ids. The
 * permission queries project eight permission columns into UserPermissions, either as a Flow or as
 * a one-shot read. getSinglePermissionForUser runs a query the caller builds.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery
import com.dorvonix.database.entities.InstallationUserDbModel
import com.dorvonix.database.entities.UserPermissions
import kotlinx.coroutines.flow.Flow

@Dao
interface InstallationUserDao {
    /**
     * REPLACE deletes the conflicting row and inserts the new one, returning the new rowId;
     * updateUser updates the row instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: InstallationUserDbModel): Long

    /**
     * Returns one rowId per user, in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: List<InstallationUserDbModel>): List<Long>

    @Upsert
    suspend fun updateUser(user: InstallationUserDbModel)

    @Upsert
    suspend fun updateUsers(users: List<InstallationUserDbModel>)

    @Query("DELETE FROM installation_users WHERE id=:userId")
    suspend fun deleteUserById(userId: Int): Int

    @Query("DELETE FROM installation_users WHERE installation_uuid=:installationUuid")
    suspend fun deleteUsersOfInstallation(installationUuid: String): Int

    @Query("DELETE FROM installation_users WHERE id=:userId AND installation_uuid=:installationUuid")
    suspend fun deleteInstallationUser(userId: Int, installationUuid: String): Int

    /**
     * Room expands userIds into one placeholder per element, and only rows of the given
     * installation are deleted.
     */
    @Query("DELETE FROM installation_users WHERE installation_uuid=:installationUuid AND id IN (:userIds)")
    suspend fun deleteInstallationUsers(userIds: List<Int>, installationUuid: String): Int


    @Query("DELETE FROM installation_users")
    suspend fun deleteAllUsers(): Int

    /**
     * Uses the same id and installation_uuid condition as deleteInstallationUser, so it removes at
     * most the matching rows.
     */
    @Query("DELETE FROM installation_users where installation_uuid=:uuid and id=:id")
    suspend fun deleteAllUsersForInstallation(id: Int, uuid: String): Int

    @Query("SELECT * FROM installation_users WHERE installation_uuid=:installationUuid")
    suspend fun getUsersOfInstallation(installationUuid: String): List<InstallationUserDbModel>

    /**
     * LIMIT 1 gives a single row, or null when nothing matches.
     */
    @Query("SELECT * FROM installation_users WHERE installation_uuid=:installationUuid and id=:userId LIMIT 1")
    suspend fun getUserOfInstallation(installationUuid: String, userId: Int): InstallationUserDbModel?


    @Query("SELECT id FROM installation_users WHERE installation_uuid=:installationUuid")
    fun getUsersIdsByInstallationUuid(installationUuid: String): List<Int>

    /**
     * Counts all pending users; the overload below counts only those written at or after time.
     */
    @Query("SELECT COUNT(*)  FROM installation_users WHERE pending=1")
    fun getPendingInstallationUsers(): Flow<Int>

    @Query("SELECT COUNT(*)  FROM installation_users WHERE pending=1 and dateLastWritePending>=:time")
    fun getPendingInstallationUsers(time: Long): Flow<Int>

    /**
     * Emits null when no row matches and emits again on every change to installation_users.
     */
    @Query("SELECT ownership,delete_installation,object_manipulation,mapping,device_configuration,general_configuration,remote_control,content_creator FROM installation_users WHERE installation_uuid=:installationUuid AND id=:userId")
    fun getPermissionsForUser(installationUuid: String, userId: Int): Flow<UserPermissions?>

    @Query("SELECT ownership,delete_installation,object_manipulation,mapping,device_configuration,general_configuration,remote_control,content_creator FROM installation_users WHERE installation_uuid=:installationUuid AND id=:userId")
    suspend fun getPermissionsForUserNoFlow(installationUuid: String,userId: Int): UserPermissions?

    @Delete
    suspend fun deleteUser(user: InstallationUserDbModel): Int

    /**
     * A blocking read that returns null when no row matches.
     */
    @Query("SELECT status FROM installation_users WHERE installation_uuid=:installationUuid and id=:userId")
    fun getStatusInstallationStatus(installationUuid: String, userId: Int): String?

    @Delete
    suspend fun deleteInstallationUserByItem(item: InstallationUserDbModel)

    /**
     * observedEntities makes Room run the query again when installation_users changes. The
     * caller's query must select one value that Room can map to Boolean.
     */
    @RawQuery(observedEntities = [InstallationUserDbModel::class])
    fun getSinglePermissionForUser(query: SupportSQLiteQuery): Flow<Boolean>
}
