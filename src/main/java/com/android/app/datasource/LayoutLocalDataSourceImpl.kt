/*
 * Keeps device layouts in the local database, with LayoutMapper converting between database rows
 * and DeviceLayoutEntity. Reads take the first row a DAO query returns and map or unwrap it,
 * giving null or false when nothing matches. Layout writes first record their sync state through
 * SyncDataSetDataSource. Server writes go straight to the DAO, while local writes are stored only
 * after tLocalInterfaceDataSource.sendData returns true.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.LayoutDao
import com.dorvonix.database.mapper.LayoutMapper
import javax.inject.Inject

class LayoutLocalDataSourceImpl @Inject constructor(
    private val layoutDao: LayoutDao,
    private val objectDao: InstallationObjectDao,
    private val layoutMapper: LayoutMapper,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource,
    private val syncDataSetDataSource: SyncDataSetDataSource,
) : LayoutLocalDataSource {
    override suspend fun deleteAllLayouts() {
        layoutDao.deleteAllLayouts()
    }

    override suspend fun deleteAllLayoutsWithObjectUuid() {
        layoutDao.deleteAllLayoutsWithObjectUuid()
    }

    override suspend fun deleteLayoutByDeviceMac(deviceMac: String) {
        layoutDao.deleteLayoutByDeviceMac(deviceMac)
    }

    override suspend fun deleteLayoutByObjectUuid(objectUuid: String) {
        // Each layout row for the object goes through deleteData, and each true result runs the
        // same delete by object UUID. With no rows, nothing is deleted.
        layoutDao.getLayoutByObjectUuid(objectUuid).forEach{ deviceLayout ->
            if  (tLocalInterfaceDataSource.deleteData(deviceLayout)) {
                layoutDao.deleteLayoutByObjectUuid(objectUuid)
            }
        }

    }

    override suspend fun getLayoutByDeviceMac(deviceMac: String): DeviceLayoutEntity? {
        // Only the first matching row is mapped, and an empty result gives null.
        return layoutDao.getLayoutByDeviceMac(deviceMac).firstOrNull()?.let {
            layoutMapper.fromDatabase(it)
        }
    }

    override suspend fun getLayoutByObjectUuid(objectUuid: String): DeviceLayoutEntity? {
        return layoutDao.getLayoutByObjectUuid(objectUuid).firstOrNull()?.let {
            layoutMapper.fromDatabase(it)
        }
    }

    override suspend fun getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid: String): Pair<Boolean, Boolean>? {
        // The first row is split into isRotated and depthMode and returned as (not rotated,
        // depthMode equals "linear" ignoring case), so (true, "LINEAR") gives (false, true).
        return layoutDao.getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid).firstOrNull()
            ?.let { (isRotated, depthMode) ->
                !isRotated to (depthMode.equals("linear", true))
            }
    }

    override suspend fun getLayoutUpdateDateByUuid(objUuid: String): String? {
        return layoutDao.getLayoutUpdateDateByUuid(objUuid).firstOrNull()

    }

    override suspend fun isLayoutByObjectUuidPending(objectUuid: String): Boolean {
        // A missing row counts as not pending.
        return layoutDao.getLayoutPendingByObjectUuid(objectUuid).firstOrNull() ?: false
    }

    override suspend fun updateLayout(
        layout: DeviceLayoutEntity,
        macAddress: String?,
        fromServer: Boolean,
        updateRelatedObject: Boolean
    ) {
        val layoutDb = layoutMapper.toDatabase(layout, macAddress)
        if (fromServer){
            syncDataSetDataSource.setEntityServer(layoutDb)
            // Without an update date, fall back to the epoch
            val lastUpdate = layout.updated ?: "1970-01-01T00:00:00Z"
            // Runs before the update so that rows for this object are cleared up to the server's
            // update date.
            layoutDao.deleteAllRecentSynthesized(layout.objectUuid, lastUpdate)
            layoutDao.updateLayout(layoutDb)
        }else{
            // needsUpdate compares the new row with the stored one. A deleted layout is flagged
            // for deletion rather than for update.
            val isPending = layoutDb.needsUpdate(layoutDao.getLayoutByUuidNoFLow(layoutDb.uuid))
            syncDataSetDataSource.setEntityPending(layoutDb, isPending && !layoutDb.deleted, layoutDb.deleted, isPending)
            if (tLocalInterfaceDataSource.sendData(layoutDb)){
                layoutDao.updateLayout(layoutDb)
            }
            // The owning object is marked pending and sent only when the layout changed and the
            // caller asks for it.
            if (isPending && updateRelatedObject){
                val objectOfLayout = objectDao.getObjectByUuid(layoutDb.objectUuid)
                syncDataSetDataSource.setEntityPending(objectOfLayout, true, false, true)
                if (tLocalInterfaceDataSource.sendData(objectOfLayout)) {
                    objectDao.updateInstallationObject(objectOfLayout!!)
                }
            }
        }
    }

    companion object{
        private const val TAG = "LayoutLocalDS"
    }
}
