/*
 * Copies each field of a remote Ap into an ApEntity in a fixed order; a null input gives an entity
 * whose fields are all null.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.ApEntity
import com.dorvonix.entities.remote.device.Ap
import javax.inject.Inject

class ApMapper @Inject constructor() {

    fun fromRemote(station: Ap?): ApEntity = ApEntity(
        station?.channel,
        station?.enc,
        station?.ip,
        station?.mac,
        station?.ssid,
        station?.password,
        station?.passwordChanged
    )
}
