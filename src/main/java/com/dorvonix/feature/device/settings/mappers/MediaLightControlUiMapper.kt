/*
 * Converts Art-Net/DMX and OSC settings between editable UI state and network entities, with one
 * createEntity/createState pair per protocol picked by overload on the argument type. The Art-Net
 * model travels as the enum ordinal, so reading a state back depends on the declaration order of
 * ArtNetModel.
 */
package com.dorvonix.feature.device.settings.mappers

import com.dorvonix.feature.device.settings.models.ArtNetDmxConfigState
import com.dorvonix.feature.device.settings.models.ArtNetModel
import com.dorvonix.feature.device.settings.models.OscConfigState
import com.dorvonix.network.device.models.entity.ArtNetConfigEntity
import com.dorvonix.network.device.models.entity.OscEntity
import javax.inject.Inject

class MediaLightControlUiMapper @Inject constructor() {

    /**
     * Null fields left by cleared inputs fall back to 0, and the DMX address falls back to 1.
     */
    fun createEntity(value: ArtNetDmxConfigState) = ArtNetConfigEntity(
        enabled = value.enabled,
        net = value.net ?: 0,
        subNet = value.subNet ?: 0,
        universe = value.universe ?: 0,
        model = value.model.ordinal,
        dmxAddress = value.dmxAddress ?: 1,
    )

    /**
     * An ordinal outside ArtNetModel.entries, such as 2 with two models, throws
     * IndexOutOfBoundsException.
     */
    fun createState(value: ArtNetConfigEntity) = ArtNetDmxConfigState(
        enabled = value.enabled,
        net = value.net,
        subNet = value.subNet,
        universe = value.universe,
        model = ArtNetModel.entries[value.model],
        dmxAddress = value.dmxAddress
    )

    fun createEntity(value: OscConfigState) = OscEntity(
        enable = value.enabled
    )

    fun createState(value: OscEntity) = OscConfigState(
        enabled = value.enable
    )
}
