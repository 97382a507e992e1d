/*
 * Declares the local storage contract for installations and their objects, devices, users, roles
 * and permissions; no implementation appears here. Most members are suspend functions that must
 * run inside a coroutine and return one result. A few return a Flow, which a caller collects to
 * receive values over time. Many write methods take a fromServer flag that defaults to false, so a
 * call that omits it passes false. Some queries come in pairs, a Flow form and a NoFlow form.
 */
package com.android.app.datasource

import com.android.app.entity.RoleEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.RolesEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.dorvonix.entities.devices.DeviceMinimal
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import com.dorvonix.models.SharedInstallationsModel
import kotlinx.coroutines.flow.Flow

interface InstallationLocalDataSource {
    suspend fun updateObjectToPending(uuid: String)
    suspend fun resetPendingAfterError(uuid: String)
    suspend fun renameObjectByUuid(objectUuid: String, objectName: String)
    /**
     * Both flags default to false. Defaults declared on an interface apply to calls made through
     * it, and an overriding implementation may not redeclare them.
     */
    suspend fun deleteInstallationByUuid(uuid: String, fromServer: Boolean = false, deleteInstallationPermission: Boolean = false)
    suspend fun forceDeleteInstallation(id: Int)
    suspend fun renameInstallationByUuid(installationUuid: String, installationName: String)
    /**
     * Returns a nullable Long, while createInstallation takes the same arguments and returns a
     * non-null Long, so callers of this method must handle null.
     */
    suspend fun insertInstallation(installation: InstallationEntity, fromServer: Boolean = false): Long?
    suspend fun saveObjectAndDevices(installationEntityList: List<InstallationEntity>)
    suspend fun getObject(uuid: String): DorvonixDeviceEntity?
    fun getObjectFlow(uuid: String): Flow<DorvonixDeviceEntity?>
    suspend fun deleteAllInstallations()
    suspend fun setInstallationUserPendingDeleted(installationUser: InstallationUserEntity)
    suspend fun getObjectMetaByUuid(uuid: String): String?
    fun getInstallationObjectsByInstallationUuid(installationUuid: String): Flow<List<InstallationObjectEntity>>
    suspend fun getInstallationObjectsByInstallationUuidNoFlow(installationUuid: String): List<InstallationObjectEntity>
    suspend fun getInstallationObjectsByInstallationUuidNoDeleted(installationUuid: String): List<InstallationObjectEntity>
    suspend fun getInstallationObjectsByInstallationUuidNoLayout(installationUuid: String): List<InstallationObjectEntity>
    suspend fun getInstallationIdByUuid(uuid: String): Int
    suspend fun getAllInstallationObjects(): List<InstallationObjectEntity>
    suspend fun getAllInstallationsUpdatedOrNewToServer(): List<InstallationMinimal>
    suspend fun getInstallationsToDelete(): List<InstallationMinimal>
    suspend fun deleteAllInstallationObjects()
    suspend fun deleteAllInstallationUsers()
    suspend fun deleteInstallations()
    /**
     * Overloaded with the InstallationObjectEntity version below. The compiler picks between them
     * by the argument's static type, so a DorvonixDeviceEntity argument always resolves to this
     * one.
     */
    suspend fun updateInstallationObject(device: DorvonixDeviceEntity, fromServer: Boolean = false)
    suspend fun getDeviceInDb(mac: String): Int
    suspend fun deleteAllDevices()
    /**
     * The nullable list return keeps null distinct from an empty list, so callers need to check
     * both cases.
     */
    suspend fun insertInstallations(installations: List<InstallationEntity>, fromServer: Boolean = false):  List<Long>?
    suspend fun updateInstallations(installations: List<InstallationEntity>, fromServer: Boolean = false)
    suspend fun updateOrDeleteEntitiesInstallations(installations: List<InstallationEntity>)
    suspend fun getDeviceByMacAddress(macAddress: String): DorvonixDeviceEntity?
    suspend fun updateDevice(objectUuid: String, device: DorvonixDeviceEntity, fromServer: Boolean = false)
    suspend fun createInstallation(installation: InstallationEntity, fromServer: Boolean = false): Long
    suspend fun getAllSimpleDevicesByInstallationUuid(installationUuid: String): List<DeviceMinimal>
    /**
     * This and the NoFlow variant below are both suspend calls returning InstallationMinimal?, so
     * neither one exposes a Flow despite the naming.
     */
    suspend fun getInstallationMinimal(uuid: String): InstallationMinimal?
    suspend fun getInstallationMinimalNoFlow(uuid: String): InstallationMinimal?
    fun getPermissionsForUser(installationUuid: String, userId: Int): Flow<UserPermissionsEntity?>
    suspend fun getPermissionsForUserNoFlow(installationUuid: String, userId: Int): UserPermissionsEntity?
    suspend fun updateInstallationObjects(installationObjects: List<InstallationObjectEntity>, fromServer: Boolean = false)
    /**
     * Chosen over the device overload when the argument is an InstallationObjectEntity. The
     * fromServer default of false applies here too.
     */
    suspend fun updateInstallationObject(installationObject: InstallationObjectEntity, fromServer: Boolean = false)
    suspend fun getValidInstallationsCount(): Int
    suspend fun getAllPendingInstallationObjects(): List<InstallationObjectEntity>
    suspend fun getAllInstallationObjectsPendingDeleted(): List<ObjectMinimal>
    suspend fun getAllActiveInstallationsUuids(): List<String>
    suspend fun getTotalPendingCount(): Int
    suspend fun deleteInstallationByUuidDirect(uuid: String)
    suspend fun deleteInstallationUsersByUuid(uuid: String)
    suspend fun deleteInstallationObjectByUuid(uuid: String)
    suspend fun getAllObjectsUuidsByInstallationUuid(installationUuid: String): List<String>
    suspend fun updateInstallation(installation: InstallationEntity?, fromServer: Boolean = false)
    suspend fun fetchSharedInstallations(): SharedInstallationsModel
    suspend fun getRoles(): List<RoleEntity>?
    suspend fun insertInstallationUsers(users: List<InstallationUserEntity>, fromServer: Boolean = false): List<Long>?
    suspend fun deleteUsersAfterUpdate(installationId: Int, users: List<Int>)
    suspend fun saveRoles(roles: RolesEntity)
    /**
     * Returns Long?, while createtInstallationUser below returns a non-null Long for the same
     * arguments.
     */
    suspend fun insertInstallationUser(user: InstallationUserEntity, fromServer: Boolean = false): Long?
    suspend fun updateInstallationUser(installationUser: InstallationUserEntity, fromServer: Boolean = false)
    suspend fun updateInstallationUsers(installationUsers: List<InstallationUserEntity>, fromServer: Boolean = false)
    suspend fun createtInstallationUser(user: InstallationUserEntity, fromServer: Boolean = false): Long
    suspend fun deleteAllUsersByInstallation(id: Int, uuid: String)
    /**
     * Declared as a property rather than a function, so an implementation supplies it as a stored
     * Flow or through a getter. Unlike getPendingItemByOverTime, it takes no arguments.
     */
    val getPendingCount: Flow<Int>
    suspend fun getInstallationOwnerByInstallationUuid(installationUuid: String): InstallationUserEntity?
    fun getSinglePermissionForUser(permission: String, installationUuid: String, userId: Int): Flow<Boolean>
    suspend fun getAllInstallationsMinimal(): List<InstallationMinimal>
    suspend fun getObjectsMinimalWithDevices(installationUuid: String): List<ObjectMinimalWithDevices>
    suspend fun getInstallationUsersByInstallationUuid(installationUuid: String): List<InstallationUserEntity>
    /**
     * Reports the outcome as a Boolean instead of throwing or returning a count.
     */
    suspend fun deleteInstallationUserByUuid(installationUuid: String, userId: Int): Boolean
    suspend fun getHasInstallations(): Boolean
    /**
     * Both suspend and Flow-returning: the caller must be inside a coroutine to obtain the Flow
     * and must then collect it to receive the Int values.
     */
    suspend fun getPendingItemByOverTime(time: Long): Flow<Int>

}
