/*
 * Sends each pending real device to the cloud and then, if asked, refreshes the local store from
 * the cloud. Each device is marked pending and routed by its state: deleted, already known
 * remotely, or new. Each network call runs as an async child of the caller's scope and is
 * collected in deferredList. All of them are awaited before any fetch, so the cloud is re-read
 * only after local changes were sent.
 */
package com.dorvonix.architecture.data

import android.content.Context
import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.twobject.toTwObject
import com.dorvonix.architecture.network.util.SyncObjectsResponse
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * As a CoroutineScope extension, every async started here belongs to the caller's scope.
 */
private suspend fun CoroutineScope.syncDevicesPending(
    pendingDevices: List<DorvonixDevice>,
    deferredList: MutableList<Deferred<Unit>>,
    context: Context,
    layer: DataLayer,
    getFromCloud: Boolean,
    callback: (ApiResource<SyncObjectsResponse>) -> Unit,
    syncObjectsResponse: SyncObjectsResponse
) {
    // Devices whose isReal is false are skipped entirely and are not marked pending.
    pendingDevices.filter { it.isReal }.forEach {
        it.pending = true
        val twObject = it.toTwObject(context)
        val remoteObjectId = it._remoteObjectId
        // If remote_id exists then update device in cloud if not then create new device in cloud
        when {
            // Deletion is checked first, so a deleted device that has a remote id goes to
            // deleteDeviceFromCloud, never to updateDeviceInCloud.
            it.isDeleted == true -> {
                if (remoteObjectId == null) {
                    // Remove device from local - it was deleted before added to cloud
                    layer.persistentDataManager.removeDeviceFromList(it)
                } else {
                    // remoteObjectId is a local val, so the async block uses its smart-cast
                    // non-null value.
                    deferredList.add(async { layer.networkManager.deleteDeviceFromCloud(remoteObjectId, it, context) })
                }
            }

            remoteObjectId != null -> {
                deferredList.add(async { layer.networkManager.updateDeviceInCloud(remoteObjectId, twObject, it) })
            }

            else -> {
                // Add new group/device to cloud
                deferredList.add(async {
                    val response = layer.networkManager.saveNewObjects(twObject)
                    // A null response, or a failure other than 409, leaves the device unchanged
                    // locally.
                    if (response != null && response.isSuccessful) {
                        layer.networkManager.handleResponse(
                            saveResponseAction(layer, it, response))
                    } else if (response != null && response.code() == 409) {

                        // On a 409 conflict, groups go through groupConflictAction, while devices
                        // are associated by unicMacAddress.
                        if (it.isGroup) {
                            layer.networkManager.handleResponse(
                                groupConflictAction(it, layer))
                        } else {
                            // Assign device in cloud
                            val assignResponse =
                                layer.networkManager.associateDeviceToObject(it.unicMacAddress, twObject)
                            layer.networkManager.handleResponse {
                                // The local device is replaced only when the association succeeds
                                // and has a non-null body.
                                if (assignResponse != null && assignResponse.isSuccessful) {
                                    // Replace the local device with the assigned cloud object
                                    RetrofitUtils.getBodyNullable(assignResponse)?.let { assignedObject ->
                                        layer.persistentDataManager.removeDeviceFromList(it)
                                        layer.persistentDataManager.addDevice(assignedObject, true)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }
    // This also awaits any entries the caller had already put in deferredList.
    deferredList.map { it.await() }
    Logger.getInstance().log(layer.TAG, "syncDevices, all pending actions processed", LogLevel.DEBUG)

    if (getFromCloud) {
        async {
            Logger.getInstance().log(layer.TAG, "syncDevices, get from cloud pending", LogLevel.DEBUG)
            val objectResponse = layer.networkManager.getObjects()
            Logger.getInstance().log(layer.TAG, "syncDevices, get from cloud complete", LogLevel.DEBUG)
            layer.networkManager.handleResponse {
                if (objectResponse != null && objectResponse.isSuccessful) {
                    val cloudObjects = RetrofitUtils.getBodyNullable(objectResponse)?.objects?.toMutableList()

                    // When saveToCloud is true, the cloud objects are saved and syncDevices is run
                    // again with getFromCloud false, so the second pass skips this fetch.
                    layer.handleConflicts(context, cloudObjects) { saveToCloud ->
                        layer.persistentDataManager.saveCloudObjects(cloudObjects)
                        layer.pendingSync = false
                        if (saveToCloud) {
                            layer.syncDevices(false, layer.persistentDataManager.getPendingDevices(), callback)
                        } else callback(ApiResource.success(syncObjectsResponse))
                    }
                } else {
                    // A failed or null fetch still reports success with the given
                    // syncObjectsResponse.
                    callback(ApiResource.success(syncObjectsResponse))
                }
            }
        }
    } else {
        // Without a cloud fetch, the callback is posted straight to the main thread.
        GeneralUtils.runOnMainThread { callback(ApiResource.success(syncObjectsResponse)) }
    }
}
