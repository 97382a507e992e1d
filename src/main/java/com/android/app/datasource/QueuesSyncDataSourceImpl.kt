/*
 * Buffers local entities in two in-memory queues, one for updates and one for deletes, and later
 * writes them to the database through the DAO for each entity type. Callers enqueue with
 * addItemSync or addDelete, then call updateDbFromQueues, which flushes updates first and deletes
 * second. While a queue is written, the shared write status is set to false, and it is set back to
 * true afterwards. Coroutines in queuesScope share the update queue, and updateMutex guards it.
 */
package com.android.app.datasource

import com.android.app.entity.TLocalEntityInterface
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.dao.LayoutDao
import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.InstallationDbModel
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.database.entities.InstallationUserDbModel
import com.dorvonix.database.entities.LayoutDbModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QueuesSyncDataSourceImpl @Inject constructor(
    internal val logRepository: LogRepository,
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val syncStatusDataSource: SyncStatusDataSource,
    private val installationLayoutDao: LayoutDao,
    private val deviceDao: DeviceDao,
) : QueuesSyncDataSource {
    /**
     * Enqueuing runs in this IO scope, so callers return without waiting, and a launched add may
     * land after a flush has already started.
     */
    private var queuesScope = CoroutineScope(Dispatchers.IO + Job())

    private val deleteItems = mutableListOf<TLocalEntityInterface>()
    internal val updateItems = mutableListOf<TLocalEntityInterface>()
    private val updateMutex = Mutex()

    private suspend fun deleteItems() {
        if (deleteItems.isNotEmpty()) syncStatusDataSource.setStatusWrite(false)

        runCatching {
            for (item in deleteItems) {
                when (item) {
                    is LayoutDbModel -> installationLayoutDao.deleteLayout(item)
                    is InstallationUserDbModel -> installationUserDao.deleteUser(item)
                    is DeviceDbModel -> deviceDao.deleteDevice(item)
                    is InstallationObjectDbModel -> installationObjectDao.deleteInstallationObject(item)
                    is InstallationDbModel -> installationDao.deleteInstallation(item)
                }
            }
            // This is reached only when every item was handled. A thrown DAO error skips it, so
            // the whole queue, including items already deleted, stays for the next flush. Items
            // matching no branch are cleared without any DAO call.
            deleteItems.clear()
        }.onFailure {
            logRepository.tag("sync")
                .e("Error deleteItems ${QueuesSyncDataSourceImpl::class.java.simpleName} e: " + it)
        }

        syncStatusDataSource.setStatusWrite(true)
    }

    /**
     * The lock is held for the whole flush, so launched adds suspend until it ends and cannot
     * change updateItems during the loop.
     */
    private suspend fun updateDb(): Unit = updateMutex.withLock {
        logRepository.tag("sync").i("sync:: updateDb size ${updateItems.size} ".uppercase())
        if (updateItems.isNotEmpty()) syncStatusDataSource.setStatusWrite(false)

        runCatching {
            for (item in updateItems) {
                when (item) {
                    is LayoutDbModel -> installationLayoutDao.updateLayout(item)
                    is InstallationUserDbModel -> installationUserDao.updateUser(item)
                    is DeviceDbModel -> deviceDao.updateDevice(item)
                    is InstallationObjectDbModel -> installationObjectDao.updateInstallationObject(item)
                    is InstallationDbModel -> installationDao.updateInstallation(item)
                }
            }
            // As with deletes, a DAO failure keeps every queued update, including ones already
            // written, for the next flush.
            updateItems.clear()
        }.onFailure {
            logRepository.tag("sync")
                .e("Error updateDb ${QueuesSyncDataSourceImpl::class.java.simpleName} e: " + it)
        }

        // This runs after both success and a logged failure, so the write status is restored
        // either way.
        syncStatusDataSource.setStatusWrite(true)
    }

    override suspend fun addDelete(item: TLocalEntityInterface) {
        deleteItems.add(item)
    }

    override suspend fun addItemSync(item: TLocalEntityInterface) {
        // The call returns before the item is queued, so a flush made right after may not include
        // it.
        queuesScope.launch {
            logRepository.tag("sync").i("sync: addItemSync: try to add item in Queues")
            updateMutex.withLock { updateItems.add(item) }
        }
    }

    override suspend fun updateDbFromQueues() {
        logRepository.tag("sync").i("updateDbFromQueues: try to write with Queues")
        updateDb()
        // Updates run before deletes, so an entity queued in both is updated first and then
        // deleted.
        deleteItems()
    }

    override suspend fun addDelete(items: List<TLocalEntityInterface>) {
        for (item in items) {
            if (item != null) {
                deleteItems.add(item)
            }
        }
    }

    override suspend fun addItemSync(items: List<TLocalEntityInterface>) {
        // One coroutine adds the list in order but takes the lock once per item, so a flush can
        // run between two items and split the list across flushes.
        queuesScope.launch {
            for (item in items) {
                logRepository.tag("sync").i("sync: addItemSync: try to add items in Queues")
                updateMutex.withLock { updateItems.add(item) }
            }
        }
    }

}
