/*
 * Room DAO over installations, plus reads and upserts of the role table and a pending count that
 * also spans installation_users and installation_objects. Installations carry deleted and pending
 * flags. getInstallationsToDelete returns pending rows flagged deleted,
 * getAllInstallationsUpdatedOrNew returns pending live rows, and resetPendingInstallation clears
 * pending. dateLastWritePending lets the count queries consider only writes at or after a given
 * time. Several methods are non-suspend and block their caller.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.dorvonix.database.entities.InstallationDbModel
import com.dorvonix.database.entities.InstallationMinimalDb
import com.dorvonix.database.entities.RoleDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface InstallationDao {

    /**
     * IGNORE skips a conflicting row and returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertInstallation(installation: InstallationDbModel): Long

    /**
     * Pending rows already flagged deleted, mapped to the minimal projection.
     */
    @Query("SELECT id,uuid,name,description,actionStatus FROM installations WHERE pending=1 and deleted=1")
    @Transaction
    suspend fun getInstallationsToDelete(): List<InstallationMinimalDb>

    /**
     * Returns row ids in input order, with -1 for each skipped row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertInstallations(installations: List<InstallationDbModel>): List<Long>

    /**
     * Counts non-deleted rows; non-suspend, so it blocks.
     */
    @Query("SELECT COUNT(*) FROM installations where deleted=0")
    fun getValidInstallationsCount(): Int

    @Query("SELECT id FROM installations WHERE uuid=:uuid")
    suspend fun getInstallationId(uuid: String): Int

    /**
     * Null when no row has this id.
     */
    @Query("SELECT uuid FROM installations where id=:id")
    fun getInstallationUuidById(id: Int): String?

    @Query("SELECT id,uuid,name,description,actionStatus FROM installations where deleted=0")
    suspend fun getInstallationsMinimal(): List<InstallationMinimalDb>

    /**
     * Null when the uuid is missing or the row is flagged deleted.
     */
    @Query("SELECT id,uuid,name,description,actionStatus FROM installations WHERE uuid=:uuid AND deleted=0")
    suspend fun getInstallationMinimalByUuid(uuid: String): InstallationMinimalDb?

    @Query("SELECT * FROM installations where id=:id")
    fun getInstallationById(id: Int): Flow<InstallationDbModel?>

    /**
     * Emits null while no row matches and re-emits on table changes.
     */
    @Query("SELECT * FROM installations where uuid=:uuid")
    fun getInstallationByUuid(uuid: String): Flow<InstallationDbModel?>

    /**
     * One-shot read; deleted rows are included.
     */
    @Query("SELECT * FROM installations where uuid=:uuid")
    suspend fun getInstallationByUuidNoFlow(uuid: String): InstallationDbModel?


    @Query("SELECT * FROM installations")
    fun getAllInstallations(): List<InstallationDbModel>

    /**
     * Inserts or updates by primary key.
     */
    @Upsert
    suspend fun updateInstallation(installation: InstallationDbModel)

    /**
     * Only non-deleted rows.
     */
    @Query("SELECT uuid FROM installations WHERE deleted=0")
    suspend fun getAllActiveInstallationsUuids(): List<String>

    /**
     * Pending rows not flagged deleted, that is, new or edited installations.
     */
    @Query("SELECT id,uuid,name,description,actionStatus FROM installations where pending=1 and deleted=0")
    @Transaction
    fun getAllInstallationsUpdatedOrNew(): List<InstallationMinimalDb>

    /**
     * Counts pending rows written at or after time, with no deleted filter, and recomputes on each
     * table change.
     */
    @Query("SELECT COUNT(*) FROM installations where pending=1 and dateLastWritePending>=:time")
    fun getPendingInstallationCount(time: Long): Flow<Int>

    /**
     * Reads the role table through this DAO.
     */
    @Query("SELECT * FROM role")
    fun getRoles(): MutableList<RoleDbModel>

    @Upsert
    suspend fun upsertInstallations(installations: List<InstallationDbModel>)

    /**
     * Clears pending only; the deleted flag is left as it was.
     */
    @Query("Update installations SET pending=0  WHERE uuid=:uuid")
    suspend fun resetPendingInstallation(uuid: String)

    @Delete
    suspend fun deleteInstallation(installation: InstallationDbModel)

    /**
     * Returns rows removed, 0 when none matched.
     */
    @Query("DELETE FROM installations WHERE uuid=:uuid")
    suspend fun deleteInstallationByUuid(uuid: String): Int

    @Query("DELETE FROM installations WHERE id=:id")
    suspend fun deleteInstallationById(id: Int): Int

    /**
     * Inserts or updates roles by primary key.
     */
    @Upsert
    suspend fun updateRoles(roles: List<RoleDbModel>)

    @Query("DELETE FROM installations")
    suspend fun deleteAllInstallations(): Int

    /**
     * Sums three pending counts with one time bound. UNION ALL keeps equal counts, so counts of 2,
     * 2 and 1 total 5, where UNION would drop a duplicate 2 and give 3. Non-suspend, so it blocks.
     */
    @Query(
        "SELECT SUM(MyCount) as total FROM ( " +
            "SELECT COUNT(*) as MyCount from installations where pending=1 and dateLastWritePending>=:time " +
            "UNION ALL " +
            "SELECT COUNT(*) as Mycount FROM installation_users WHERE pending=1 and dateLastWritePending>=:time " +
            "UNION ALL " +
            "SELECT COUNT(*) FROM installation_objects where pending=1 and dateLastWritePending>=:time) TBL"
    )

    fun getAllPendingInstallationCount(time: Long): Int

    /**
     * Getter query counting all rows, deleted ones included.
     */
    @get:Query("SELECT COUNT(*) FROM installations")
    val installationCount: Int
}
