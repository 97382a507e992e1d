/*
 * Declares local storage for device layouts, looked up or deleted by device MAC or by object UUID,
 * with update, pending-state and update-date queries.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceLayoutEntity

interface LayoutLocalDataSource {

    suspend fun getLayoutByDeviceMac(deviceMac: String): DeviceLayoutEntity?

    suspend fun getLayoutByObjectUuid(objectUuid: String): DeviceLayoutEntity?

    suspend fun updateLayout(
        layout: DeviceLayoutEntity,
        macAddress: String?,
        fromServer: Boolean = false,
        updateRelatedObject: Boolean = false,
    )

    suspend fun getLayoutUpdateDateByUuid(objUuid: String): String?

    suspend fun deleteAllLayouts()

    suspend fun deleteLayoutByObjectUuid(objectUuid: String)

    suspend fun isLayoutByObjectUuidPending(objectUuid: String): Boolean

    suspend fun deleteAllLayoutsWithObjectUuid()

    suspend fun deleteLayoutByDeviceMac(deviceMac: String)

    /**
     * Returns a nullable pair of flags, so callers must check for null before reading either
     * value.
     */
    suspend fun getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid: String):
            Pair<Boolean,Boolean>?
}
