/*
 * Keeps the local database of installations, their users, objects, devices and layouts in step
 * with both server data and local edits. Most writes take one of two paths chosen by `fromServer`.
 * Server data is stamped through `syncDataSetDataSource.setEntityServer` and stored directly.
 * Local changes are stamped pending, handed to `tLocalInterfaceDataSource` first, and stored only
 * when that call returns true. A full server refresh runs through
 * `updateOrDeleteEntitiesInstallations`, whose private helpers reuse the public update methods
 * with `fromServer` set. Reads map database models to entities, object mappings mostly needing the
 * product list from `productDataSource`.
 */
package com.android.app.datasource

import androidx.sqlite.db.SimpleSQLiteQuery
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.RoleEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.RolesEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.entity.installation.UserStatusEntity
import com.android.app.entity.sync.SyncActionStatus
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.entities.DeviceMinimalDb
import com.dorvonix.database.entities.InstallationDbModel
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.database.entities.InstallationUserDbModel
import com.dorvonix.database.mapper.DeviceMapper
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import com.dorvonix.database.mapper.UserPermissionsMapper
import com.dorvonix.entities.devices.DeviceMinimal
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import com.dorvonix.models.ShareType
import com.dorvonix.models.SharedInstallationUiModel
import com.dorvonix.models.SharedInstallationsModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The DAOs and mappers do the storage and conversion. `syncDataSetDataSource` stamps sync state on
 * each model before it is written. `tLocalInterfaceDataSource` gates every local change: its
 * boolean result decides whether the row is written at all.
 */
class InstallationLocalDataSourceImpl @Inject constructor(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val installationUserMapper: InstallationUserMapper,
    val userPermissionsMapper: UserPermissionsMapper,
    private val deviceMapper: DeviceMapper,
    private val productDataSource: ProductDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val logRepository: LogRepository,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource
) : InstallationLocalDataSource {

    companion object {
        private const val TAG = "InstallationLocalDS"
    }

    /**
     * Sums the pending installations, installation users and objects with threshold 0 into one
     * count. `combine` emits only after all three flows have emitted, then again on every change
     * of any of them; for example, counts of 2, 1 and 3 emit 6.
     */
    override val getPendingCount: Flow<Int> = combine(
        installationDao.getPendingInstallationCount(0L),
        installationUserDao.getPendingInstallationUsers(0L),
        installationObjectDao.getPendingObjects(0L)
    ) { installationCount, usersCount, objectCount ->
        installationCount + usersCount + objectCount
    }

    /**
     * Writes every object of the server list as server data. It then removes stored objects the
     * server no longer lists, together with their devices and layout, and finally clears devices
     * whose object is not in the kept set.
     */
    private suspend fun deleteOrUpdateAllInstallationObjects(installations: List<InstallationEntity>) {
        // Flattens the objects of all installations so the stale check below compares against
        // every object the server sent, across installations.
        val allObjectsToRetrieveFromInstallations = mutableListOf<InstallationObjectEntity>()
        for (installation in installations) {
            allObjectsToRetrieveFromInstallations.addAll(installation.objects)
        }

        for (installationObject in allObjectsToRetrieveFromInstallations) {
            // Each object goes through the server path, so it is stamped as server data and stored
            // without passing through the interface data source.
            updateInstallationObject(installationObject, true)
        }
        val allInstallationObjectsFromInstallationsUuids =
            allObjectsToRetrieveFromInstallations.map { it.uuid }
        val allInstallationObjectsFromDbUuids: List<String> =
            installationObjectDao.getAllObjectsUuids()

        // Stale check: with server objects a and b and stored objects a, b and c, only c is
        // deleted, along with its devices and layout.
        for (installationObjectUuid in allInstallationObjectsFromDbUuids) {
            if (!allInstallationObjectsFromInstallationsUuids.contains(installationObjectUuid)) {
                installationObjectDao.deleteObjectByUuid(installationObjectUuid)
                deviceDao.deleteAllDevicesByObjectUuidNoCheckDeleted(installationObjectUuid)
                layoutLocalDataSource.deleteLayoutByObjectUuid(installationObjectUuid)
            }
        }
        // Runs after the per-object deletions; it receives the uuids of the objects the server
        // still lists.
        deviceDao.deleteAllOrphanDevices(allInstallationObjectsFromInstallationsUuids)
    }

    /**
     * Replaces all stored installation users with the server's lists. Clearing first means a user
     * dropped on the server does not survive locally, since the following writes only update or
     * add rows.
     */
    private suspend fun deleteOrUpdateAllInstallationUsers(installations: List<InstallationEntity>) {
        //remove all installation users from db
        deleteAllInstallationUsers()
        for (installation in installations) {
            logRepository.tag("sync").d("Update installation user to db >> installation_users table, users = ${installation.users}")
            // Written as server data, so no pending flag is set and the interface data source is
            // not called.
            updateInstallationUsers(installation.users, true/*fromServer*/)
        }
    }

    /**
     * Reconciles installation rows with the server list by uuid. With stored {A, B} and server {B,
     * C}: A is deleted, B is updated from the server entity with the same uuid, and C is inserted.
     */
    private suspend fun deleteOrUpdateInstallations(installations: List<InstallationEntity>) {
        val installationsFromServerUuids = installations.map { it.uuid }
        val installationsFromDB = installationDao.getAllInstallations()
        // The stored uuids are captured before any deletion, so the insert pass below still sees
        // every installation that existed at the start.
        val installationsFromDBUuids: MutableList<String> = mutableListOf()
        installationsFromDB.forEach {
            installationsFromDBUuids.add(it.uuid)
        }

        installationsFromDB.forEach {
            if (installationsFromServerUuids.contains(it.uuid)) {
                //update info
                val newInstallation = installations.filter { installation ->
                    installation.uuid == it.uuid
                }
                // `updateInstallations` receives a one-element list and takes its server path,
                // ending in an upsert.
                updateInstallations(newInstallation, true)
            } else {
                //remove installation
                installationDao.deleteInstallation(it)
            }
        }
        //installations from the latest list from the server are added
        //only if they aren't already in db
        installations.forEach { installationEntity ->
            if (!installationsFromDBUuids.contains(installationEntity.uuid)) {
                //add installation to db
                installationMapper.toDatabase(installationEntity)?.let { installationDao.insertInstallation(it) }
            }
        }
    }

    /**
     * Writes each object's layout as server data. Objects without a layout are dropped by
     * `mapNotNull`, and group objects pass a null MAC address with their layout.
     */
    private suspend fun deleteOrUpdateLayouts(installations: List<InstallationEntity>) {
        val objects = installations.flatMap { it.objects }

        // Groups have no MAC address of their own
        val layouts = objects.mapNotNull { installationObject ->
            val macAddress = if (!installationObject.device.isGroup) installationObject.device.macAddress else null
            installationObject.layout?.let { layout ->
                layout to macAddress
            }
        }

        logRepository.tag("sync").d("Update object layout to db >> layouts table, layouts = ${layouts.map { it.first.uuid }}")
        // Each pair is a layout with its MAC address or null; `fromServer` is true, so no pending
        // stamp is applied.
        layouts.forEach { (dataset, macAddress) ->
            layoutLocalDataSource.updateLayout(dataset, macAddress, true)
        }
    }

    /**
     * Returns true only when the installation user whose id equals the stored local user's id has
     * the active status, compared ignoring case. The local user is re-read for each candidate
     * inside the lambda; with no local user the match is false for every candidate.
     */
    private fun filterInstallationByActiveUser(users: List<InstallationUserDbModel>): Boolean {

        val selectedLocalUser = users.firstOrNull { user ->
            userLocalDataSource.getUser()?.let { local ->
                val loc = user.id
                val remote = local.id
                loc == remote
            } ?: false
        }

        val isSelectedDefault = selectedLocalUser?.status.equals(UserStatusEntity.ACTIVE.status, ignoreCase = true)

        logRepository.tag("sync").i("select default filterInstallationByActiveUser $isSelectedDefault")

        return isSelectedDefault
    }

    /**
     * Shared by both `updateInstallationObject` overloads. Server data is stamped and stored. A
     * local change is compared with the stored row by `needsUpdate`, stamped pending (a
     * non-deleted row counts as an update only when it differs), and stored only if the interface
     * data source accepts it.
     */
    private suspend fun processInstallationObjectUpdate(data: InstallationObjectDbModel, fromServer: Boolean): Unit {
      if(fromServer) {
          syncDataSetDataSource.setEntityServer(data)
      } else {
          val oldData = installationObjectDao.getObjectByUuid(data.uuid)
          val needUpdate = data.needsUpdate(oldData)
          syncDataSetDataSource.setEntityPending(data, needUpdate && !data.deleted, data.deleted, needUpdate)
          // The early `return` skips the database write, so a rejected local change leaves the
          // stored row untouched.
          if(!tLocalInterfaceDataSource.sendData(data)) return
      }
        installationObjectDao.updateInstallationObject(data)
    }

    /**
     * Runs on the IO dispatcher. It returns the inserted row id, or -1 when a local change is
     * rejected by the interface data source or the mapper yields no model. A local installation is
     * stamped with the pending flag requested.
     */
    override suspend fun createInstallation(installation: InstallationEntity, fromServer: Boolean): Long = withContext(Dispatchers.IO) {
        val data = installationMapper.toDatabase(installation)
        if(fromServer) {
            syncDataSetDataSource.setEntityServer(data)
        } else {
            syncDataSetDataSource.setEntityPending(data, false, wantsPending = true)
        }
        // The send check comes before the null check, so a local change is handed over even when
        // the insert is then skipped because the model is null.
        if(!fromServer && !tLocalInterfaceDataSource.sendData(data)) return@withContext -1L
        installationDao.insertInstallation(data ?: return@withContext -1L)
    }

    /**
     * Same flow as `createInstallation` for a user, minus the dispatcher switch. It returns the
     * inserted row id, or -1 when a local change is not accepted by the interface data source.
     */
    override suspend fun createtInstallationUser(user: InstallationUserEntity, fromServer: Boolean): Long {
        val data =  installationUserMapper.toDatabase(user)
        if(fromServer) {
            syncDataSetDataSource.setEntityServer(data)
        } else {
            syncDataSetDataSource.setEntityPending(data, false)
        }
        if(!fromServer && !tLocalInterfaceDataSource.sendData(data)) return -1L
        return installationUserDao.insertUser(data)
    }

    override suspend fun deleteAllDevices() {
        deviceDao.deleteAllDevices()
    }
    override suspend fun deleteAllInstallationObjects() {
        installationObjectDao.deleteAllObjects()
    }

    override suspend fun deleteAllInstallationUsers() {
        installationUserDao.deleteAllUsers()
    }


    override suspend fun deleteAllInstallations() {
        installationDao.deleteAllInstallations()
    }

    override suspend fun deleteAllUsersByInstallation(id: Int, uuid: String) {
        installationUserDao.deleteAllUsersForInstallation(id, uuid)
    }

    /**
     * Delete an installation in the local db or set 'pending' to true in order to ask for a delete to the backend.
     *
     * If the installation has never been registered in the backend, then delete it in local db.
     * If the installation already exists in the backend, then set 'pending' to true with the delete
     * status (or the removed-user status when 'deleteInstallationPermission' is false).
     *
     * Unless 'fromServer' is true, the installation is first handed to the local sync queue; when
     * that fails, nothing is changed in the local db.
     */
    override suspend fun deleteInstallationByUuid(
        uuid: String,
        fromServer: Boolean,
        deleteInstallationPermission: Boolean
    ) {
        val installation = installationDao.getInstallationByUuidNoFlow(uuid) ?: return
        if(installation.id == null) { // has never been registered in the backend
            if(!fromServer) {
                // Installation has never been synchronized
                if(!tLocalInterfaceDataSource.deleteData(installation)) {
                    return
                }
            }
            installationDao.deleteInstallationByUuid(uuid)
        } else {
            installation.apply {
                pending = true
                deleted = true
                // Stores the time of this pending write in milliseconds since the epoch.
                dateLastWritePending = Date().time
                // Without delete permission the row is marked as the user leaving the installation
                // rather than as a deletion of the installation.
                actionStatus = if (deleteInstallationPermission) SyncActionStatus.DELETED.action
                else SyncActionStatus.REMOVED_USER_FROM_INSTALLATION.action
            }

            if(!fromServer) {
                val result = tLocalInterfaceDataSource.deleteData(installation)
                if(!result) {
                    return
                }
            }

            installationDao.updateInstallation(installation) // change pending and status
        }
    }

    override suspend fun deleteInstallationByUuidDirect(uuid: String) {
        installationDao.deleteInstallationByUuid(uuid)
    }

    /**
     * Runs on the IO dispatcher, once per object of the installation. Every removal waits on
     * `deleteData`. Objects that already have a backend id are flagged pending and deleted and
     * kept as rows. Objects never synchronized are removed outright. When `deleteData` refuses,
     * the object is left as stored.
     */
    override suspend fun deleteInstallationObjectByUuid(installationUuid: String) {
        withContext(Dispatchers.IO) {
            installationObjectDao.getObjectsByInstallationUuid(installationUuid).forEach { installationObject ->
                if (installationObject.id != null) { // has been synchronized, need to delete in backend
                    installationObject.apply {
                        pending = true
                        deleted = true
                        actionStatus = SyncActionStatus.DELETED.action
                    }
                    if(tLocalInterfaceDataSource.deleteData(installationObject)) {
                        installationObjectDao.updateInstallationObject(installationObject)
                    }
                } else { // has never been synchronized, need to delete in local db
                    if(tLocalInterfaceDataSource.deleteData(installationObject)) {
                        installationObjectDao.deleteObjectByUuid(installationObject.uuid)
                    }
                }
            }
        }
    }

    override suspend fun deleteInstallationUserByUuid(
        installationUuid: String,
        userId: Int
    ): Boolean {
        // Returns true only when the user exists, `deleteData` accepts it and the DAO reports
        // exactly one removed row. A missing user, a refused hand-off and any other row count all
        // give false.
        installationUserDao.getUserOfInstallation(installationUuid, userId)?.let { user ->
            if (tLocalInterfaceDataSource.deleteData(user)) {
                val result = installationUserDao.deleteUser(user) // user is deleted
                Timber.tag("InstallationLocalDS").d("User with id = ${user.id} was ${if (result == 1) "removed" else "not removed"}")

                return result == 1
            }
        } ?: run {
            return false
        }
        return false
    }

    override suspend fun deleteInstallationUsersByUuid(uuid: String) {
        // All users of the installation go to `deleteData` as one list; the rows are removed
        // together only if the whole list is accepted.
        val users = installationUserDao.getUsersOfInstallation(uuid)
        if(tLocalInterfaceDataSource.deleteData(users)) {
            installationUserDao.deleteUsersOfInstallation(uuid)
        }
    }

    /**
     * Wipes installations, users, objects, layouts and devices locally. No sync stamping happens
     * and the interface data source is not involved, so nothing is queued for the backend.
     */
    override suspend fun deleteInstallations() {
        deleteAllInstallations()

        deleteAllInstallationUsers()

        deleteAllInstallationObjects()

        layoutLocalDataSource.deleteAllLayouts()

        deleteAllDevices()
    }

    /**
     * Keeps only the users whose ids appear in `users` and deletes the rest. For example, stored
     * ids [1, 2, 3] and `users` [1, 3] delete [2]. An unknown installation id changes nothing; an
     * empty difference is still passed to the DAO.
     */
    override suspend fun deleteUsersAfterUpdate(installationId: Int, users: List<Int>) {
        installationDao.getInstallationUuidById(installationId)?.let { uuid ->
            installationUserDao.getUsersIdsByInstallationUuid(uuid)
                .filter { !users.contains(it) }
                .also { list -> installationUserDao.deleteInstallationUsers(list, uuid) }
        }
    }

    /**
     * Builds the invite and request lists from installations that have a backend id and at least
     * one user whose status is not active. When the current user is the owner and someone has
     * requested access, each requesting user gives one Request entry. Otherwise a pending
     * invitation for the current user gives one Invite entry naming the owner.
     */
    override suspend fun fetchSharedInstallations(): SharedInstallationsModel {
        val invites = mutableListOf<SharedInstallationUiModel>()
        val requests = mutableListOf<SharedInstallationUiModel>()
        installationDao.getInstallationsMinimal()
            .filter { installation -> installation.id != null }
            .forEach { installation ->
                val installationUsers = installationUserDao.getUsersOfInstallation(installation.uuid)
                // Installations where every user is active carry no share state and add nothing to
                // either list.
                val containsShareStatus =
                    installationUsers.any {
                        !it.status.equals(
                            UserStatusEntity.ACTIVE.status,
                            ignoreCase = true
                        )
                    }
                if (containsShareStatus) {
                    // Installations are skipped while no signed-in user with an id is stored
                    val currentUserId = userLocalDataSource.getUser()?.id?.toInt() ?: return@forEach
                    val currentUser = installationUsers.find { it.id == currentUserId }
                    val isCurrentUserOwner = currentUser?.permissions?.ownership ?: false
                    val hasRequestedStatus = installationUsers.any {
                        it.status.equals(UserStatusEntity.REQUESTED.status, ignoreCase = true)
                    }
                    // Ownership is decided by the minimal mapper given the current user's
                    // ownership permission, and only an explicit true counts.
                    val isOwner =
                        installationMapper.fromDatabaseMinimal(installation, isCurrentUserOwner).isOwner == true
                    // The filter above keeps only rows with an id, so this assertion holds here.
                    val installationId = installation.id!!
                    var sharedUiModel: SharedInstallationUiModel
                    // For example, users [me: owner, active; u2: requested; u3: requested] give
                    // two Request entries, one for u2 and one for u3.
                    if (isOwner && hasRequestedStatus) {
                        installationUsers.filter {
                            it.status.equals(
                                UserStatusEntity.REQUESTED.status,
                                ignoreCase = true
                            )
                        }
                            .map { installationUserMapper.fromDatabase(it) }
                            .forEach { requestedUser ->
                                sharedUiModel = SharedInstallationUiModel(
                                    type = ShareType.Request,
                                    installationId = installationId,
                                    installationUuid = installation.uuid,
                                    installationName = installation.name,
                                    requestingUser = requestedUser,
                                    invitedUser = null,
                                    installationOwner = null,
                                )
                                requests.add(sharedUiModel)
                            }
                    } else {
                        // Only reached when the owner-with-requests case does not apply; the
                        // current user must be pending in this installation for an Invite to be
                        // added.
                        installationUsers.find {
                            it.status.equals(
                                UserStatusEntity.PENDING.status,
                                ignoreCase = true
                            ) && it.id == currentUserId
                        }?.let { currentInstallationUser1 ->
                            val installationUser = installationUsers.find { it.permissions.ownership }
                                ?.let { installationUserMapper.fromDatabase(it) }
                            // The invited user is a placeholder built from the current id alone,
                            // with empty names, roles and permissions and the active status.
                            val status = UserStatusEntity.ACTIVE
                            val currentInstallationUser =
                                InstallationUserEntity(
                                    id = currentUserId,
                                    firstName = "",
                                    lastName = "",
                                    email = "",
                                    roles = emptyList(),
                                    permissions = UserPermissionsEntity.emptyPermissions(),
                                    status = status,
                                    "",
                                    ""
                                )
                            sharedUiModel = SharedInstallationUiModel(
                                type = ShareType.Invite,
                                installationId = installationId,
                                installationUuid = installation.uuid,
                                installationName = installation.name,
                                requestingUser = null,
                                invitedUser = currentInstallationUser,
                                installationOwner = installationUser,
                            )
                            invites.add(sharedUiModel)
                        }
                    }
                }
            }

        return SharedInstallationsModel(invites, requests)
    }

    override suspend fun forceDeleteInstallation(id: Int) {
        installationDao.deleteInstallationById(id)
    }

    /**
     * Returns the uuids as the DAO provides them, with no mapping.
     */
    override suspend fun getAllActiveInstallationsUuids(): List<String> {
        return installationDao.getAllActiveInstallationsUuids()
    }

    override suspend fun getAllInstallationObjects(): List<InstallationObjectEntity> {
        // A missing product list falls back to an empty one, so objects are still mapped.
        val productsEntity = productDataSource.getAllProducts() ?: emptyList()

        return installationObjectDao.getObjectsWithDevices().map { objectsWithDevices ->
            installationObjectMapper.fromDatabase(objectsWithDevices, productsEntity)
        }
    }

    override suspend fun getAllInstallationObjectsPendingDeleted(): List<ObjectMinimal> {
        return installationObjectDao.getObjectsMinimalPendingAndDeleted().map { minimal ->
            installationObjectMapper.fromDatabaseMinimal(minimal)
        }
    }

    /**
     * Runs on the IO dispatcher and returns an empty list when no user is signed in or the stored
     * user has no id. Users are queried once per installation, and ownership comes from the
     * matching user's permissions.
     */
    override suspend fun getAllInstallationsMinimal(): List<InstallationMinimal> =
        withContext(Dispatchers.IO) {
            val userLogged = userLocalDataSource.getUser() ?: return@withContext emptyList()
            val userId = userLogged.id?.toInt() ?: return@withContext emptyList()

            val installationsDb = installationDao.getInstallationsMinimal()
            installationsDb.mapNotNull { installationDb ->
                val users = installationUserDao.getUsersOfInstallation(installationDb.uuid)
                val userDb = users.firstOrNull { it.id == userId }
                // Only installations where the current user is active are listed
                if (userDb?.status.equals(UserStatusEntity.ACTIVE.status, true)) {
                    val ownership = userDb?.permissions?.ownership ?: false
                    installationMapper.fromDatabaseMinimal(installationDb, ownership)
                } else null
            }
        }

    /**
     * Converts each updated or new installation with the one-argument minimal mapper.
     */
    override suspend fun getAllInstallationsUpdatedOrNewToServer() =
        installationDao.getAllInstallationsUpdatedOrNew().map { db ->
            installationMapper.fromDatabaseMinimal(db)
        }

    override suspend fun getAllObjectsUuidsByInstallationUuid(installationUuid: String) =
        installationObjectDao.getAllObjectsUuidsByInstallationUuid(installationUuid)

    /**
     * Same mapping as `getAllInstallationObjects`, restricted to the DAO's pending rows.
     */
    override suspend fun getAllPendingInstallationObjects(): List<InstallationObjectEntity> {
        val products = productDataSource.getAllProducts() ?: listOf()
        return installationObjectDao.getObjectsWithDevicesPending().map { db ->
            installationObjectMapper.fromDatabase(db, products)
        }
    }

    /**
     * Runs one device query per object uuid of the installation and concatenates the results in
     * object order before mapping.
     */
    override suspend fun getAllSimpleDevicesByInstallationUuid(installationUuid: String): List<DeviceMinimal> {
        val devicesDb = mutableListOf<DeviceMinimalDb>()
        val objectUuids = getAllObjectsUuidsByInstallationUuid(installationUuid)

        objectUuids.forEach {
            devicesDb.addAll(deviceDao.getSimpleDevicesByObjectUuid(it))
        }

        return devicesDb.map { db ->
            deviceMapper.fromDatabaseMinimal(db)
        }
    }

    /**
     * Looks up the device's object through its MAC address, maps the object, and returns its
     * device. For a group it returns instead the group member with the same MAC, or null when none
     * matches. Unlike most readers here, it returns null when the product list is missing.
     */
    override suspend fun getDeviceByMacAddress(macAddress: String): DorvonixDeviceEntity? {
        val objectUuid = deviceDao.getObjectUuidByMac(macAddress) ?: return null
        val object2DeviceEntity = installationObjectDao.getObjectByUuidWithDevices(objectUuid) ?: return null
        val products = productDataSource.getAllProducts() ?: return null
        return object2DeviceEntity.let {
            val objectEntity = installationObjectMapper.fromDatabase(it, products)
            objectEntity.device
        }.run {
            return if (isGroup) {
                groupDevices.firstOrNull { device -> device.macAddress == macAddress }
            } else {
                this
            }
        }
    }

    /**
     * Returns the DAO's count of devices stored for the given MAC.
     */
    override suspend fun getDeviceInDb(mac: String) =
        deviceDao.getCountDevice(mac)

    /**
     * True when the DAO counts at least one valid installation.
     */
    override suspend fun getHasInstallations() =
        installationDao.getValidInstallationsCount() > 0

    override suspend fun getInstallationIdByUuid(uuid: String) =
        installationDao.getInstallationId(uuid)

    /**
     * Falls back to a non-owner mapping when there is no stored user or the user has no id.
     * Otherwise it maps with ownership read from that user's permissions on this installation.
     */
    override suspend fun getInstallationMinimal(uuid: String): InstallationMinimal? {
        val minimalInstallation = installationDao.getInstallationMinimalByUuid(uuid) ?: return null

        val user = userLocalDataSource.getUser()
        if (user == null) {
            return installationMapper.fromDatabaseMinimal(minimalInstallation, false)
        }
        val id = user.id ?: return installationMapper.fromDatabaseMinimal(minimalInstallation, false)
        val userPermissions =
            installationUserDao.getPermissionsForUserNoFlow(minimalInstallation.uuid, id.toInt())
        val isOwner = userPermissions?.ownership ?: false
        return installationMapper.fromDatabaseMinimal(minimalInstallation, isOwner)
    }

    /**
     * Unlike `getInstallationMinimal`, this returns null when no signed-in user id is stored. It
     * also returns null when the uuid has no installation.
     */
    override suspend fun getInstallationMinimalNoFlow(uuid: String): InstallationMinimal? {
        val user = userLocalDataSource.getUser()?.id?.toInt() ?: return null
        return installationDao.getInstallationMinimalByUuid(uuid)?.let {
            val owner = getPermissionsForUserNoFlow(uuid, user)?.ownership ?: false
            installationMapper.fromDatabaseMinimal(it, owner)
        }
    }

    /**
     * Re-emits the mapped list whenever the product flow or the object flow changes, always using
     * the latest value of each.
     */
    override fun getInstallationObjectsByInstallationUuid(installationUuid: String): Flow<List<InstallationObjectEntity>> {
        return productDataSource.productsFlow
            .combine(
                installationObjectDao.getObjectsByInstallationUuidFlow(
                    installationUuid
                )
            ) { products, objects ->
                objects.map { installationObjectMapper.fromDatabase(it, products) }
            }
    }

    /**
     * A missing product list falls back to an empty one; the DAO query supplies the non-deleted
     * objects of this installation.
     */
    override suspend fun getInstallationObjectsByInstallationUuidNoDeleted(installationUuid: String): List<InstallationObjectEntity> {
        val products = productDataSource.getAllProducts() ?: emptyList()
        val objects = installationObjectDao.getObjectsByInstallationUuidNoDeleted(installationUuid)
        return objects.map { installationObjectMapper.fromDatabase(it, products) }
    }

    /**
     * A missing product list falls back to an empty one before mapping the DAO's complete object
     * rows.
     */
    override suspend fun getInstallationObjectsByInstallationUuidNoFlow(installationUuid: String): List<InstallationObjectEntity> {
        val products = (this.productDataSource.getAllProducts() ?: emptyList())
        val result = installationObjectDao.getObjectsCompleteByInstallationUuid(installationUuid)
        return result.map { objectEntity ->
            installationObjectMapper.fromDatabase(objectEntity, products)
        }
    }

    /**
     * A missing product list falls back to an empty one before mapping the objects with their
     * devices.
     */
    override suspend fun getInstallationObjectsByInstallationUuidNoLayout(installationUuid: String): List<InstallationObjectEntity> {
        val products = (this.productDataSource.getAllProducts() ?: emptyList())
        val result =
            installationObjectDao.getObjectsWithDevicesByInstallationUuid(installationUuid)
        return result.map { objectEntity ->
            installationObjectMapper.fromDatabase(objectEntity, products)
        }
    }

    /**
     * Returns the first user of the installation with the ownership permission, or null when none
     * has it.
     */
    override suspend fun getInstallationOwnerByInstallationUuid(
        installationUuid: String
    ): InstallationUserEntity? {
        return installationUserDao.getUsersOfInstallation(installationUuid)
            .firstOrNull { it.permissions.ownership }
            ?.let { installationUserMapper.fromDatabase(it) }
    }

    override suspend fun getInstallationUsersByInstallationUuid(installationUuid: String): List<InstallationUserEntity> {
        return installationUserDao.getUsersOfInstallation(installationUuid)
            .map { installationUserMapper.fromDatabase(it) }
    }

    /**
     * Converts each row the DAO returns with the one-argument minimal mapper.
     */
    override suspend fun getInstallationsToDelete(): List<InstallationMinimal> {
        return installationDao.getInstallationsToDelete()
            .map { installationMapper.fromDatabaseMinimal(it) }
    }

    /**
     * Returns null when the object is not stored or no product list is available.
     */
    override suspend fun getObject(uuid: String): DorvonixDeviceEntity? {
        return installationObjectDao.getObjectByUuidWithDevices(uuid)
            ?.let { objectWithDevices ->
                productDataSource.getAllProducts()?.let {
                    installationObjectMapper.fromDatabase(objectWithDevices, it).device
                }
            }
    }

    // Emits null while the product list is not available.
    override fun getObjectFlow(uuid: String): Flow<DorvonixDeviceEntity?> {
        // `filterNotNull` drops emissions where the object row is absent, so nothing is emitted
        // until the row exists.
        val objectFlow = installationObjectDao.getObjectByUuidFlow(uuid).filterNotNull()
        val devicesFlow = deviceDao.getDevicesFlow(uuid)

        // Products are read again on each combined emission, so a product list loaded later is
        // picked up on the next object or device change.
        return objectFlow.combine(devicesFlow) { objectDb, devices ->
            productDataSource.getAllProducts()?.let {
                installationObjectMapper.fromDatabase(objectDb, devices, it).device
            }
        }
    }

    override suspend fun getObjectMetaByUuid(uuid: String): String? =
        installationObjectDao.getObjectMetaByUuid(uuid)

    /**
     * Runs one device query per object and replaces the devices of each minimal object with that
     * result through `copy`.
     */
    override suspend fun getObjectsMinimalWithDevices(installationUuid: String): List<ObjectMinimalWithDevices> {
        val objects = installationObjectDao.getObjectsByInstallationUuidNoLayout(installationUuid)
        val objectsList = mutableListOf<ObjectMinimalWithDevices>()
        objects.forEach {
            val devices = deviceDao.getSimpleDevicesByObjectUuid(it.uuid)
                .map { device -> deviceMapper.fromDatabaseMinimal(device) }
            val objectWithDevice = installationObjectMapper
                .fromDatabaseMinimalWithDevices(it)
                .copy(devices = devices)
            objectsList.add(objectWithDevice)
        }
        return objectsList
    }

    /**
     * Same summing as `getPendingCount`, with `time` passed to each of the three DAO counts
     * instead of 0.
     */
    override suspend fun getPendingItemByOverTime(time: Long): Flow<Int> {
        return combine(
            installationDao.getPendingInstallationCount(time),
            installationUserDao.getPendingInstallationUsers(time),
            installationObjectDao.getPendingObjects(time)
        ) { installations, countInstallUser, objects ->
            installations + countInstallUser + objects
        }
    }

    /**
     * A null permissions row stays null; otherwise it is converted by `userPermissionsMapper`.
     */
    override fun getPermissionsForUser(
        installationUuid: String,
        userId: Int
    ): Flow<UserPermissionsEntity?> =
        installationUserDao.getPermissionsForUser(installationUuid, userId)
            .map { permissions ->
                permissions?.let {
                    userPermissionsMapper.fromDatabase(permissions)
                }
            }

    /**
     * Returns the inserted row id, or -1 when the mapper yields no model or a local change is
     * refused by the interface data source.
     */
    override suspend fun insertInstallation(installation: InstallationEntity, fromServer: Boolean): Long {
        val model = installationMapper.toDatabase(installation)
        if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, true)
        // Local changes are sent first; when sending fails nothing is stored
        if(!fromServer && !tLocalInterfaceDataSource.sendData(model)) {
            return -1
        }
        return model?.let {  installationDao.insertInstallation(it) }?:-1
    }

    /**
     * Returns the inserted row id, or -1 when a local change is refused by the interface data
     * source.
     */
    override suspend fun insertInstallationUser(
        user: InstallationUserEntity,
        fromServer: Boolean
    ): Long {
        val model = installationUserMapper.toDatabase(user)
        if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, false)
        if(!fromServer && !tLocalInterfaceDataSource.sendData(model)) {
            return -1
        }
        return installationUserDao.insertUser(model)
    }

    override suspend fun insertInstallations(
        installations: List<InstallationEntity>,
        fromServer: Boolean
    ): List<Long> {
        // Installations the mapper cannot convert are dropped before stamping, sending and
        // inserting.
        val models = installationMapper.toDatabase(installations).filterNotNull()
        models.forEach { model->
            if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, true)
        }
        // A refused local batch returns the single value -1 rather than one value per
        // installation, and nothing is inserted.
        if(!fromServer && !tLocalInterfaceDataSource.sendData(models)) {
            return listOf(-1)
        }
        return installationDao.insertInstallations(models)
    }

    override suspend fun insertInstallationUsers(
        users: List<InstallationUserEntity>,
        fromServer: Boolean
    ): List<Long> {
        // Each model is stamped, then a local batch is sent whole. A refusal returns the single
        // value -1 and inserts nothing.
        val models = installationUserMapper.toDatabase(users)
        models.forEach { model->
            if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, false)
        }
        if(!fromServer && !tLocalInterfaceDataSource.sendData(models)) {
            return listOf(-1)
        }
        return installationUserDao.insertUsers(models)
    }


    /**
     * A one-shot count with threshold 0, read from the installation table only.
     */
    override suspend fun getTotalPendingCount(): Int {
        return installationDao.getAllPendingInstallationCount(0L)
    }

    override suspend fun getValidInstallationsCount(): Int {
        return installationDao.getValidInstallationsCount()
    }

    /**
     * Reads one permission column for the user. The column name is placed into the SQL text, while
     * the uuid and user id are bound as arguments. Only a value equal to true gives true; null and
     * false both give false.
     */
    override fun getSinglePermissionForUser(
        permission: String,
        installationUuid: String,
        userId: Int
    ): Flow<Boolean> {
        // The column name cannot be bound, the values are passed as arguments
        val query =
            "SELECT $permission FROM installation_users WHERE installation_uuid=? AND id=?"
        return installationUserDao.getSinglePermissionForUser(SimpleSQLiteQuery(query, arrayOf<Any>(installationUuid, userId)))
            .map { it == true }
    }

    override suspend fun getPermissionsForUserNoFlow(
        installationUuid: String,
        userId: Int
    ): UserPermissionsEntity? {
        return installationUserDao
            .getPermissionsForUserNoFlow(installationUuid, userId)
            ?.let { userPermissionsMapper.fromDatabase(it) }
    }


    /**
     * Converts the stored roles through `installationMapper.getRoles`.
     */
    override suspend fun getRoles(): List<RoleEntity>? {
        return installationMapper.getRoles(installationDao.getRoles())
    }

    /**
     * Renames the row in memory and flags it as a pending update. The row is saved only if the
     * interface data source accepts it. A missing installation does nothing, and the `return`
     * inside `also` leaves the whole method.
     */
    override suspend fun renameInstallationByUuid(
        installationUuid: String,
        installationName: String
    ) {
        installationDao.getInstallationByUuidNoFlow(installationUuid)?.apply {
            name = installationName
            this.pending = true
            deleted = false
            actionStatus = SyncActionStatus.UPDATED.action
        }?.also {
            if (!tLocalInterfaceDataSource.sendData(it)) return
            installationDao.updateInstallation(it)
        }
    }

    /**
     * Same steps as `renameInstallationByUuid`, applied to an object row.
     */
    override suspend fun renameObjectByUuid(objectUuid: String, objectName: String) {
        installationObjectDao.getObjectByUuid(objectUuid)?.apply {
            name = objectName
            this.pending = true
            deleted = false
            actionStatus = SyncActionStatus.UPDATED.action
        }?.also {
            if (!tLocalInterfaceDataSource.sendData(it)) return
            installationObjectDao.updateInstallationObject(it)
        }
    }

    override suspend fun resetPendingAfterError(uuid: String) {
        installationDao.resetPendingInstallation(uuid)
    }

    /**
     * First deletes every stored device whose id is not among the devices' `remoteId` values sent
     * by the server. For example, local ids [5, 7, null] against server [5] delete 7 and skip
     * null. It then writes each object's layout and device as server data.
     */
    override suspend fun saveObjectAndDevices(
        installationEntityList: List<InstallationEntity>
    ) {
        // check device that not exist in installation & object data from server, need to delete device in db
        val localDeviceIds = deviceDao.getDevicesNoFlow().filterNotNull().map { it.id }
        val serveDeviceIds =
            installationEntityList.flatMap { installation ->
                installation.objects.flatMap { installationObject ->
                    installationObject.devices.orEmpty().map { device -> device.remoteId }
                }
            }

        localDeviceIds.forEach { localDeviceId ->
            localDeviceId?.let {
                if (it !in serveDeviceIds) {
                    deviceDao.deleteDeviceById(it)
                }
            }
        }

        logRepository.tag("sync").d("DEVICE:: localDeviceIds $localDeviceIds")
        logRepository.tag("sync").d("DEVICE:: serveDeviceIds $serveDeviceIds")

        installationEntityList.forEach { installation ->
            installation.objects.forEach { installationObject ->
                installationObject.layout?.also {
                    logRepository.tag("sync")
                        .d("Update layout to db >> layouts table, layout = $it")

                    // Group objects pass a null macAddress, so their layout never updates the
                    // device table through this call. The layout comes from the server.
                    layoutLocalDataSource.updateLayout(
                        layout = it,
                        // remove update device_table of group object
                        macAddress = installationObject.device.macAddress.takeIf { _ -> !installationObject.device.isGroup },
                        fromServer = true
                    )
                }


                installationObject.device.apply {
                    logRepository.tag("sync")
                        .d("Update device to db >> devices table, device = $this")
                    // `fromServer` is true, so the device rows are stamped as server data and
                    // stored without passing through the interface data source.
                    updateDevice(
                        objectUuid = installationObject.uuid,
                        device = this,
                        fromServer = true
                    )
                }

            }
        }
    }

    /**
     * Converts the roles with `getDbRoles` and hands the result to the DAO in one call.
     */
    override suspend fun saveRoles(roles: RolesEntity) {
        installationMapper.getDbRoles(roles)
            .also {
                installationDao.updateRoles(it)
            }
    }

    /**
     * Flags the user as a pending update that is also deleted. The user row is written only when
     * the interface data source accepts it.
     */
    override suspend fun setInstallationUserPendingDeleted(installationUser: InstallationUserEntity) {
        installationUserMapper.toDatabase(installationUser)
            .also {
                syncDataSetDataSource.setEntityPending(
                    entity = it,
                    isUpdate = true,
                    isDeleted = true
                )
            }
            .apply {
                if (tLocalInterfaceDataSource.sendData(this))
                    installationUserDao.updateUser(this)
            }
    }

    /**
     * The mapper yields a list of device rows for the object. Server rows are stamped and stored
     * together. Each local row is compared with the stored row of the same MAC. A difference also
     * marks the parent object pending, and the rows are stored only if the whole list is accepted.
     */
    override suspend fun updateDevice(objectUuid: String, device: DorvonixDeviceEntity, fromServer: Boolean) {
        val data = deviceMapper.toDatabase(objectUuid, device)
        if (fromServer) {
            data.forEach {
                syncDataSetDataSource.setEntityServer(it)
            }
            deviceDao.updateDevices(data)
        } else {
            data.forEach {
                val diff = it.needsUpdate(deviceDao.getDevice(it.mac))
                syncDataSetDataSource.setEntityPending(it,diff && !it.deleted, it.deleted, diff)
                if (diff)
                    installationObjectDao.setPending(objectUuid)

            }
            if(tLocalInterfaceDataSource.sendData(data))
             deviceDao.updateDevices(data)
        }

    }

    /**
     * A null installation returns at once. A local change is stamped pending and stored only if
     * sent successfully, and a null mapped model is not stored.
     */
    override suspend fun updateInstallation(installation: InstallationEntity?, fromServer: Boolean) {
        val installationDb = installationMapper.toDatabase(installation?:return)
        if (fromServer) {
            syncDataSetDataSource.setEntityServer(installationDb)
        } else {
            syncDataSetDataSource.setEntityPending(installationDb,true)
            if(!tLocalInterfaceDataSource.sendData(installationDb))
                return
        }
        installationDb?.let { installationDao.updateInstallation(it) }
    }

    override suspend fun updateInstallationObject(
        installationObject: InstallationObjectEntity,
        fromServer: Boolean
    ) {
        // Maps the entity to its database row and runs the shared server or local flow.
        processInstallationObjectUpdate(installationObjectMapper.toDatabase(installationObject), fromServer)
    }

    /**
     * Marks the objects as coming from the server, or as pending when local; local changes
     * are stored only after they were sent to the interface data source.
     */
    override suspend fun updateInstallationObjects(
        installationObjects: List<InstallationObjectEntity>,
        fromServer: Boolean
    ) {
        logRepository.tag("sync").d("sync: updateInstallationObjects fromServer : $fromServer")
       val installationObjectDB = installationObjectMapper.toDatabase(installationObjects)

        installationObjectDB.forEach {
            if(fromServer) {
                syncDataSetDataSource.setEntityServer(it)
            }
            else
            {
                // compare with the stored object to know whether it needs an update
               val current = installationObjectDao.getObjectByUuid(it.uuid)
               val diff = it.needsUpdate(current)
                // Every local object is flagged as an update, but the pending flag is requested
                // only when `needsUpdate` finds a difference from the stored row.
                syncDataSetDataSource.setEntityPending(it, true, wantsPending = diff)
            }
        }
        installationObjectDB.forEach{ logRepository.tag("sync").i("sync : NETWORKTOLOCAL it.pending  "+it.name+"  "+it.pending)}
        // Short-circuit: server data never reaches `sendData`, while a local batch is stored only
        // when the interface data source accepts it.
        if(fromServer || tLocalInterfaceDataSource.sendData(installationObjectDB)) {
            logRepository.tag("sync").d("sync: updateInstallationObjectsinstallationObjectDao update : $fromServer")
            installationObjectDao.updateInstallationObjects(installationObjectDB)
        }
    }

    /**
     * A local change is stamped pending and written only after the interface data source accepts
     * it; server data is stamped and written directly.
     */
    override suspend fun updateInstallationUser(installationUser: InstallationUserEntity, fromServer: Boolean) {
        val installationUserDbModel = installationUserMapper.toDatabase(installationUser)
        if (fromServer) {
            syncDataSetDataSource.setEntityServer(installationUserDbModel)
        } else {
            syncDataSetDataSource.setEntityPending(installationUserDbModel, true)
        }

        if (!fromServer) {
            //if tlocal
            if (!tLocalInterfaceDataSource.sendData(installationUserDbModel)) return
        }

        installationUserDao.updateUser(installationUserDbModel)
    }

    override suspend fun updateInstallationUsers(
        installationUsers: List<InstallationUserEntity>,
        fromServer: Boolean
    ) {
        // Each user is stamped, then a local batch is sent whole. A refusal returns without
        // touching the database.
        val installationUserDbModels = installationUserMapper.toDatabase(installationUsers)
        installationUserDbModels.forEach { installationUser ->
            if (fromServer) {
                syncDataSetDataSource.setEntityServer(installationUser)
            } else {
                syncDataSetDataSource.setEntityPending(installationUser, false)
            }
        }

        if (!fromServer) {
            //if tlocal
            if (!tLocalInterfaceDataSource.sendData(installationUserDbModels)) return
        }

        installationUserDao.updateUsers(installationUserDbModels)
    }

    override suspend fun updateInstallations(
        installations: List<InstallationEntity>,
        fromServer: Boolean
    ) {
        // Each model is stamped, then a local batch is sent whole before anything is written.
        val installationDbModels = installationMapper.toDatabase(installations)
        installationDbModels.forEach { installation ->
            if (fromServer) {
                syncDataSetDataSource.setEntityServer(installation)
            } else {
                syncDataSetDataSource.setEntityPending(installation, true)
            }
        }

        if (!fromServer) {
            //if tlocal
            if (!tLocalInterfaceDataSource.sendData(installationDbModels)) return
        }

        // Null mapped models are left out of the upsert; they were still stamped and, for local
        // changes, sent.
        val mappedInstallations: MutableList<InstallationDbModel> = mutableListOf()
        installationDbModels.forEach { installation ->
            installation?.let {
                mappedInstallations.add(installation)
            }
        }

        installationDao.upsertInstallations(mappedInstallations)
    }

    /**
     * Only the object's pending flag is set; no interface hand-off happens here.
     */
    override suspend fun updateObjectToPending(uuid: String) {
        installationObjectDao.setPending(uuid = uuid)
    }

    /**
     * Runs the server refresh in a fixed order: installations, users, objects, then layouts. The
     * objects step deletes the layouts of objects the server no longer lists. The layout step that
     * follows therefore only writes layouts of objects still present.
     */
    override suspend fun updateOrDeleteEntitiesInstallations(installations: List<InstallationEntity>) {
        // Update installations
        deleteOrUpdateInstallations(installations)

        // Update installation users
        deleteOrUpdateAllInstallationUsers(installations)

        // Update installation objects
        deleteOrUpdateAllInstallationObjects(installations)

        // Update layouts
        deleteOrUpdateLayouts(installations)
    }

    /**
     * Maps a device entity to its object row and runs the shared server or local flow.
     */
    override suspend fun updateInstallationObject(device: DorvonixDeviceEntity, fromServer: Boolean) {
        processInstallationObjectUpdate(installationObjectMapper.toDatabase(device), fromServer)
    }
}
