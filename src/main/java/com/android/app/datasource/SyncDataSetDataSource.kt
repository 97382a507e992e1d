/*
 * Marks a nullable local entity as server-held or pending, and all three pending flags default to
 * false.
 */
package com.android.app.datasource

import com.android.app.entity.TLocalEntityInterface

interface SyncDataSetDataSource {
    suspend fun setEntityServer(entity: TLocalEntityInterface?)
    suspend fun setEntityPending(entity: TLocalEntityInterface?,isUpdate:Boolean = false,isDeleted: Boolean = false,wantsPending:Boolean = false)
}
