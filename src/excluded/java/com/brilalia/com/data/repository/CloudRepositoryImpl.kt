/*
 * Implements CloudRepository as a thin pass-through: store listing and effect-source send, post,
 * put and delete calls go to CloudDataSource, while effect downloads go to CloudAuthDataSource. No
 * method changes its arguments or results, so each Boolean comes back exactly as the data source
 * gives it.
 */
package com.brilalia.com.data.repository

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.data.datasource.CloudAuthDataSource
import com.brilalia.com.data.datasource.CloudDataSource
import com.brilalia.com.domain.entity.EffectSourceEntity
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity
import com.brilalia.com.domain.repository.CloudRepository
import javax.inject.Inject
import timber.log.Timber

class CloudRepositoryImpl @Inject constructor(val cloudDataSource : CloudDataSource, val cloudAuthDataSource: CloudAuthDataSource) : CloudRepository {

    /**
     * Logs a debug line through Timber whenever an instance is built, showing how often injection
     * creates this repository.
     */
    init {
        Timber.d("repositoryy has been created")
    }

    override suspend fun getOnlineStore(selectedDevice: DorvonixDevice): List<OnlineStoreEffectEntity> {
        return cloudDataSource.getOnlineStore(selectedDevice)
    }

    /**
     * Unlike the other methods, this one uses cloudAuthDataSource rather than cloudDataSource.
     */
    override suspend fun downloadEffect(url: String): String {
        return cloudAuthDataSource.downloadEffect(url)
    }

    override suspend fun sendEffectSource(effectSource: EffectSourceEntity) : Boolean {
        return cloudDataSource.sendEffectSource(effectSource)
    }

    override suspend fun postEffectSource(effectSource: EffectSourceEntity) : Boolean {
        return cloudDataSource.postEffectSource(effectSource)
    }

    override suspend fun putEffectSource(sourceId : String, effectSource: EffectSourceEntity) : Boolean {
        return cloudDataSource.putEffectSource(sourceId,effectSource)
    }

    override suspend fun delete(source: String): Boolean {
        return cloudDataSource.delete(source)
    }


}
