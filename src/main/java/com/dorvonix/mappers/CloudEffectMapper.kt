/*
 * Converts cloud effects between their remote form and the app entity, one at a time or as lists.
 * The list methods delegate to the single-item overloads, and reading from remote replaces missing
 * strings and lists with empty values.
 */
package com.dorvonix.mappers

import com.android.app.entity.CloudEffectEntity
import com.dorvonix.entities.remote.effects.CloudEffectRemote
import com.dorvonix.entities.remote.effects.CloudEffectsRemote
import javax.inject.Inject

class CloudEffectMapper @Inject constructor() {

    // From remote

    fun fromRemote(remote: CloudEffectsRemote): List<CloudEffectEntity> {
        // A response with no effects list maps to an empty list rather than null.
        return remote.effects?.map { effect ->
            fromRemote(effect)
        }?.toList() ?: emptyList()
    }

    // To remote

    fun toRemote(entity: List<CloudEffectEntity?>): List<CloudEffectRemote?> {
        // Null entries are dropped, so the result can be shorter than the input but holds no
        // nulls.
        return entity.filterNotNull().map { effect ->
            toRemote(effect)
        }
    }

    /**
     * A missing order becomes 0, while layoutType, params and tags pass through unchanged, null
     * included.
     */
    fun fromRemote(remote: CloudEffectRemote): CloudEffectEntity {
        return CloudEffectEntity(
            category = remote.category ?: "",
            contentUrl = remote.contentUrl ?: "",
            created = remote.created ?: "",
            imageUrl = remote.imageUrl ?: "",
            layoutType = remote.layoutType,
            ledProfiles = remote.ledProfiles ?: listOf(),
            name = remote.name ?: "",
            order = remote.order.takeIf { it is Int } ?: 0,
            params = remote.params,
            tags = remote.tags,
            type = remote.type ?: "",
            updated = remote.updated ?: "",
            uuid = remote.uuid ?: "",
        )
    }

    /**
     * LED profiles are written as a new ArrayList of each profile's value, and the type as its
     * name.
     */
    fun toRemote(entity: CloudEffectEntity): CloudEffectRemote {
        return CloudEffectRemote(
            category = entity.category,
            contentUrl = entity.contentUrl,
            created = entity.created,
            imageUrl = entity.imageUrl,
            layoutType = entity.layoutType,
            ledProfiles = ArrayList(entity.ledProfiles.map { it.value }),
            name = entity.name,
            order = entity.order,
            params = entity.params,
            tags = entity.tags,
            type = entity.type.name,
            updated = entity.updated,
            uuid = entity.uuid,
        )
    }
}
