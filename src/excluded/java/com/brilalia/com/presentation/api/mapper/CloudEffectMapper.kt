/*
 * Converts a CloudEffectRemote into an OnlineStoreEffectEntity, turning missing strings and a
 * missing ledProfiles list into empty ones.
 */
package com.brilalia.com.presentation.api.mapper

import com.dorvonix.architecture.network.bean.LedProfile
import com.dorvonix.architecture.network.bean.Type
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity
import com.brilalia.com.presentation.api.response.CloudEffectRemote

import javax.inject.Inject

class CloudEffectMapper @Inject constructor() {

    /**
     * layoutType and params pass through unchanged, and type falls back to Type.JS. Each LED
     * profile name goes through LedProfile.valueOf. order keeps only an Int value, so null or, for
     * example, a Double 3.0 gives 0.
     */
    fun fromRemote(remote: CloudEffectRemote) = OnlineStoreEffectEntity(
        category = remote.category.orEmpty(),
        contentUrl = remote.contentUrl.orEmpty(),
        created = remote.created.orEmpty(),
        imageUrl = remote.imageUrl.orEmpty(),
        layoutType = remote.layoutType,
        ledProfiles = remote.ledProfiles?.map { LedProfile.valueOf(it) }.orEmpty(),
        name = remote.name.orEmpty(),
        order = (remote.order as? Int) ?: 0,
        params = remote.params,
        type = remote.type ?: Type.JS,
        updated = remote.updated.orEmpty(),
        uuid = remote.uuid.orEmpty(),
    )
}
