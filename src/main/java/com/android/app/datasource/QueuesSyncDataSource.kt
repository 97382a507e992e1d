/*
 * Declares suspend operations that enqueue one or many local entities for sync or deletion, and
 * one that applies the queues to the database.
 */
package com.android.app.datasource

import com.android.app.entity.TLocalEntityInterface

interface QueuesSyncDataSource {
    suspend fun updateDbFromQueues()
    suspend fun addItemSync(item: TLocalEntityInterface)
    suspend fun addItemSync(items: List<TLocalEntityInterface>)
    suspend fun addDelete(item: TLocalEntityInterface)
    suspend fun addDelete(items:  List<TLocalEntityInterface>)
}
