/*
 * Converts Art-Net and OSC settings between device wire models and app entities. On read, the
 * single Art-Net port address is split into net, subnet and universe, and on write it is packed
 * back together; OSC carries only its enable flag.
 */
package com.dorvonix.network.device.mappers

import com.dorvonix.network.device.models.entity.ArtNetConfigEntity
import com.dorvonix.network.device.models.entity.OscEntity
import com.dorvonix.network.device.models.remote.DeviceArtNetRemote
import com.dorvonix.network.device.models.remote.OscRemote
import com.dorvonix.network.device.models.remote.SetArtNetConfigRequest
import com.dorvonix.network.device.models.remote.SetOscRequest

internal class MediaLightControlMapper {

    fun fromRemote(remote: DeviceArtNetRemote): ArtNetConfigEntity {
        // Net sits in bits 8–14, subnet in bits 4–7 and universe in bits 0–3, so 0x123 gives net
        // 1, subnet 2 and universe 3.
        val net = (remote.portAddress shr 8) and 0x7F
        val subNet = (remote.portAddress shr 4) and 0xF
        val universe = remote.portAddress and 0xF

        // A DMX address below 1 is raised to 1, the lowest valid start address.
        return ArtNetConfigEntity(
            enabled = remote.enable,
            net = net.coerceAtLeast(0),
            subNet = subNet.coerceAtLeast(0),
            universe = universe.coerceAtLeast(0),
            model = remote.model,
            dmxAddress = remote.dmxAddress.coerceAtLeast(1)
        )
    }

    fun toRemote(entity: ArtNetConfigEntity): SetArtNetConfigRequest {
        // Each field is masked before shifting so that a value out of range cannot spill into its
        // neighbour, so net 1, subnet 2 and universe 3 pack to 0x123. The DMX address is passed
        // through unclamped.
        val portAddress = ((entity.universe and 0xF) or ((entity.subNet and 0xF) shl 4) or ((entity.net and 0x7F) shl 8))
        return SetArtNetConfigRequest(
            enable = entity.enabled,
            portAddress = portAddress,
            model = entity.model,
            dmxAddress = entity.dmxAddress
        )
    }

    fun toRemote(entity: OscEntity): SetOscRequest {
        return SetOscRequest(enable = entity.enable)
    }

    fun fromRemote(remote: OscRemote): OscEntity {
        return OscEntity(enable = remote.enable)
    }
}
