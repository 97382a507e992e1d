/*
 * Declares suspending cloud calls that fetch store effects for a chosen device and delete, post,
 * send or update effect sources, with each write reporting success as a Boolean.
 */
package com.brilalia.com.data.datasource

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.EffectSourceEntity
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity

interface CloudDataSource {
    /**
     * A null result is distinct from an empty list, so callers must handle both.
     */
    suspend fun getOnlineStore(selectedDevice: DorvonixDevice): List<OnlineStoreEffectEntity>?
    suspend fun delete(source: String): Boolean
    suspend fun postEffectSource(effectSource: EffectSourceEntity): Boolean
    suspend fun sendEffectSource(effectSource: EffectSourceEntity): Boolean
    suspend fun putEffectSource(sourceId: String, effectSource: EffectSourceEntity): Boolean
}
