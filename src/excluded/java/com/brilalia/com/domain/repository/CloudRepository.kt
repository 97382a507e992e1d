/*
 * Declares suspending cloud calls. One fetches the online store list for a selected device and one
 * downloads an effect by URL. The rest post, put, send or delete effect sources. Every Boolean
 * result is nullable, so callers handle null as well as true and false.
 */
package com.brilalia.com.domain.repository

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.EffectSourceEntity
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity

interface CloudRepository {

    suspend fun getOnlineStore(selectedDevice: DorvonixDevice): List<OnlineStoreEffectEntity>?

    suspend fun downloadEffect(url: String): String?

    suspend fun postEffectSource(effectSource: EffectSourceEntity): Boolean?

    suspend fun putEffectSource(sourceId: String,effectSource: EffectSourceEntity): Boolean?

    suspend fun sendEffectSource(effectSource: EffectSourceEntity): Boolean?

    suspend fun delete(source: String): Boolean?

}
