/*
 * Wraps CloudApi as the cloud data source. Remote store effects are mapped into domain entities
 * and then filtered down to the ones that suit the selected device. Effect sources are mapped to
 * their remote form before they are posted or replaced; deletion sends the id directly. Each write
 * reports only whether its HTTP response succeeded, and the class keeps no state beyond the
 * injected collaborators.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context

import com.dorvonix.architecture.network.bean.LedProfile
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.TUtils
import com.brilalia.com.data.datasource.CloudDataSource
import com.brilalia.com.domain.entity.EffectSourceEntity
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity
import com.brilalia.com.presentation.api.CloudApi
import com.brilalia.com.presentation.api.mapper.CloudEffectMapper
import com.brilalia.com.presentation.api.mapper.EffectSourceMapper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CloudDataSourceImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val api: CloudApi,
    private val cloudEffectMapper: CloudEffectMapper,
    private val effectSourceMapper: EffectSourceMapper,
    val deviceManager: DeviceManager
) : CloudDataSource {

    override suspend fun getOnlineStore(selectedDevice: DorvonixDevice): List<OnlineStoreEffectEntity> {
        // Every remote effect is mapped before filtering. An effect is kept if either its layout
        // names match the device's prefix layout or its profile list contains the device's own
        // LedProfile.
        return api.getOnlineStore().effects.map(cloudEffectMapper::fromRemote).filter { effect ->
            effect.ledProfiles.isCompatible(selectedDevice) ||
                    effect.ledProfiles.contains(
                        LedProfile.fromLedProfile(selectedDevice.ledProfile)
                    )
        }
    }

    /**
     * Sends a POST first and falls back to a PUT only on a 409 response. The result is the success
     * of the last request made, and other failures are not retried.
     */
    override suspend fun sendEffectSource(effectSource: EffectSourceEntity): Boolean {
        val response = api.postEffectSource(effectSourceMapper.toRemote(effectSource))
        // The source already exists on the cloud: update it under its previous uuid instead.
        if (response.code() == 409) {
            val uuid = effectSource.uuid ?: ""
            // This changes the caller's entity, so its uuid is still null after the call returns.
            // The PUT body is mapped after the uuid is cleared.
            effectSource.uuid = null

            return api.putEffectSource(uuid, effectSourceMapper.toRemote(effectSource))
                .isSuccessful
        }

        return response.isSuccessful
    }

    override suspend fun delete(source: String): Boolean {
        return api.deleteEffectSource(source).isSuccessful
    }

    /**
     * Unlike sendEffectSource, this has no 409 fallback.
     */
    override suspend fun postEffectSource(effectSource: EffectSourceEntity): Boolean {
        return api.postEffectSource(effectSourceMapper.toRemote(effectSource)).isSuccessful
    }

    override suspend fun putEffectSource(
        sourceId: String,
        effectSource: EffectSourceEntity
    ): Boolean {
        return api.putEffectSource(sourceId, effectSourceMapper.toRemote(effectSource))
            .isSuccessful
    }

    private fun List<LedProfile>.isCompatible(
        device: DorvonixDevice
    ): Boolean {
        // An empty profile list gives false. The device's prefix layout is looked up again for
        // each profile that is checked.
        return this.isNotEmpty() && any { layout ->
            TUtils.isSameLayout(
                deviceManager.getPrefixLayoutPrecompiledEffect(context, device),
                layout.name()
            )
        }
    }

}
