/*
 * Passes local entity sends and deletes to QueuesSyncDataSource only while the status is
 * SyncStatus.Started. Otherwise each call queues nothing and returns true. During a sync, the
 * single-item paths and the list delete path queue the data and return false, while the list send
 * path depends on the write flag.
 */
package com.android.app.datasource

import com.android.app.entity.TLocalEntityInterface
import com.android.app.entity.sync.SyncStatus
import javax.inject.Inject

class TLocalInterfaceDataSourceImpl @Inject constructor(
    private val channelSyncRepository: QueuesSyncDataSource,
    private val syncStatusDataSource: SyncStatusDataSource
) : TLocalInterfaceDataSource {


    companion object {
        private const val TAG = "TLocalInterfaceDS"
    }

    /**
     * Drops null entries and keeps the order, so an empty or all-null input gives an empty list.
     */
    private fun getListNotNull(items: List<TLocalEntityInterface?>): List<TLocalEntityInterface> {
        val list = mutableListOf<TLocalEntityInterface>()
        items.forEach {
            if (it != null) list.add(it)
        }
        return list
    }

    override suspend fun deleteData(item: TLocalEntityInterface?): Boolean {
        return  if(syncStatusDataSource.getStatus() is SyncStatus.Started){
            // A null item is skipped, but the call still returns false while a sync is started.
            if (item != null) channelSyncRepository.addDelete(item)
            false
        } else true
    }

    override suspend fun sendData(item: TLocalEntityInterface?): Boolean {
        return if(syncStatusDataSource.getStatus() is SyncStatus.Started){
            if (item != null) channelSyncRepository.addItemSync(item)
            false
        } else true
    }

    override suspend fun deleteData(item: List<TLocalEntityInterface>): Boolean {
        return  if(syncStatusDataSource.getStatus() is SyncStatus.Started) {
            channelSyncRepository.addDelete(item)
            false
        } else true

    }

    override suspend fun sendData(items: List<TLocalEntityInterface?>):Boolean {
        return  if(syncStatusDataSource.getStatus() is SyncStatus.Started) {
            // Items are queued only when the write flag is false, and the call then returns false.
            // When the flag is true, nothing is queued and the call returns true. The flag is read
            // twice, so a change between the two reads can split these outcomes.
            if(!syncStatusDataSource.getStatusWrite()) channelSyncRepository.addItemSync(getListNotNull(items))
            syncStatusDataSource.getStatusWrite()
        } else true
    }


}
