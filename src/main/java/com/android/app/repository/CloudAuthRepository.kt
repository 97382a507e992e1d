/*
 * Contract for loading lamps and products from the cloud and sending log entries.
 */
package com.android.app.repository

import com.dorvonix.entities.LogEntity

interface CloudAuthRepository {
    suspend fun loadLamps()
    suspend fun loadProducts()
    suspend fun logs(log: LogEntity)
}
