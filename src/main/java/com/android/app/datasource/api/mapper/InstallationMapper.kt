/*
 * Turns installation payloads from the remote API into InstallationEntity objects, handing users
 * to InstallationUserMapper and objects to InstallationObjectMapper. One path takes objects and
 * products separately and rejects incomplete payloads. The other reads objects embedded in the
 * payload and fills in defaults, and the list overload uses it.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.ProductEntity
import com.android.app.entity.installation.InstallationEntity
import com.dorvonix.entities.remote.installations.InstallationObjectRemote
import com.dorvonix.entities.remote.installations.InstallationRemote
import com.dorvonix.entities.remote.installations.InstallationsRemote
import javax.inject.Inject

class InstallationMapper @Inject constructor(
    private val userMapper: InstallationUserMapper,
    private val objectMapper: InstallationObjectMapper,
) {
    companion object {
        const val TAG = "InstallationMapper"
    }

    fun fromRemote(
        installation: InstallationRemote,
        installationObjects: List<InstallationObjectRemote>,
        products: List<ProductEntity>
    ): InstallationEntity {
        // A missing uuid, id or name throws IllegalArgumentException, while a missing description
        // or image URL becomes an empty string.
        val uuid = installation.uuid ?: throw IllegalArgumentException("UUID cannot be null")
        val id = installation.id?.toInt() ?: throw IllegalArgumentException("Id cannot be null")
        val name = installation.name ?: throw IllegalArgumentException("Name cannot be null")
        val description = installation.description ?: ""
        val imageUrl = installation.imageUrl ?: ""
        return InstallationEntity(
            uuid = uuid,
            id = id,
            name = name,
            description = description,
            imageUrl = imageUrl,
            meta = installation.meta,
            users = installation.users?.map { userMapper.fromRemote(uuid, it) }.orEmpty(),
            objects = installationObjects.map {
                objectMapper.fromRemote(uuid, it, products)
            }
        )
    }

    /**
     * An absent uuid becomes "" and an absent id becomes -1, but users still receive remote.uuid
     * as given, even when null. Objects come from the payload and are mapped without a product
     * list.
     */
    fun fromRemote(remote: InstallationRemote): InstallationEntity {
        return InstallationEntity(
            uuid = remote.uuid ?: "",
            id = remote.id?.toInt() ?: -1,
            name = remote.name,
            description = remote.description ?: "",
            imageUrl = remote.imageUrl ?: "",
            meta = remote.meta,
            users = remote.users?.map { userMapper.fromRemote(remote.uuid, it) }.orEmpty(),
            objects = remote.objects?.map { objectMapper.fromRemote(installationUuid = remote.uuid ?: "", it) }.orEmpty()
        )
    }

    fun fromRemote(remote: InstallationsRemote): List<InstallationEntity> {
        // Null entries are skipped and a null list yields an empty one.
        return remote.installations?.filterNotNull()?.map { fromRemote(it) }.orEmpty()
    }
}
