/*
 * Copies each field of a remote access-point record into an ApEntity unchanged; a null input gives
 * an entity with every field null.
 */
package com.dorvonix.mappers.network

import com.android.app.entity.ApEntity
import com.dorvonix.entities.remote.device.Ap
import javax.inject.Inject

class ApMapper @Inject constructor() {
    fun fromRemote(station: Ap?) = ApEntity(
        channel = station?.channel,
        enc = station?.enc,
        ip = station?.ip,
        mac = station?.mac,
        ssid = station?.ssid,
        password = station?.password,
        passwordChanged = station?.passwordChanged,
    )
}
