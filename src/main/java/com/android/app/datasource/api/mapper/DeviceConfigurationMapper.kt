/*
 * Maps a device configuration record, with its optional object and installation parts, from remote
 * to entity form, using an overload of fromRemote for each nested type.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.device.DeviceConfigurationInstallationRemote
import com.android.app.datasource.api.remote.device.DeviceConfigurationObjectRemote
import com.android.app.datasource.api.remote.device.DeviceConfigurationRemote
import com.android.app.entity.device.DeviceConfigurationEntity
import com.android.app.entity.device.DeviceConfigurationInstallationEntity
import com.android.app.entity.device.DeviceConfigurationObjectEntity
import javax.inject.Inject

class DeviceConfigurationMapper @Inject constructor() {
    /**
     * created and updated pass through unchanged, and a missing object or installation stays null
     * instead of being defaulted.
     */
    fun fromRemote(remote: DeviceConfigurationRemote): DeviceConfigurationEntity {
        return DeviceConfigurationEntity(
            created = remote.created,
            updated = remote.updated,
            obj = remote.obj?.let { fromRemote(it) },
            installation = remote.installation?.let { fromRemote(it) },
        )
    }

    /**
     * A missing uuid becomes an empty string, while id and name pass through.
     */
    fun fromRemote(remote: DeviceConfigurationObjectRemote): DeviceConfigurationObjectEntity {
        return DeviceConfigurationObjectEntity(
            id = remote.id,
            name = remote.name,
            uuid = remote.uuid ?: "",
        )
    }

    /**
     * Both uuid and name default to an empty string, unlike the object overload, which keeps name
     * as given.
     */
    fun fromRemote(remote: DeviceConfigurationInstallationRemote): DeviceConfigurationInstallationEntity {
        return DeviceConfigurationInstallationEntity(
            id = remote.id,
            uuid = remote.uuid ?: "",
            name = remote.name ?: "",
        )
    }
}
