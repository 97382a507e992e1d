/*
 * Describes one section of devices to onboard; the constructor vars hold installation data and
 * labels as plain fields, while the three body properties are Compose snapshot state, so
 * composables that read them recompose when they are reassigned.
 */
package com.dorvonix.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SectionDevicesToOnboard(
    val id: Int,
    var nameDescription: String,
    var installationName: String,
    var installationUuid: String,
    var installationId: Int,
    var description: String,
    var requestSharingText: String,
    var buttonRequestInvitationLabel: String,
    var buttonResetLabel: String,
    var hasSelecteAlldMenu: Boolean,
    var type: TypeSection,
) {
    /**
     * Give it a new list instead of changing the old one, because only a write to this property is
     * observed.
     */
    var devicesList by mutableStateOf(emptyList<DeviceToOnboard>())
    var requestSharing by mutableStateOf(false)
    var selectedAll by mutableStateOf(false)
}
