/*
 * Maps a device summary response to its entity form, copying only the layout's uuid; when the
 * response has no layout, the entity's layout is null.
 */
package com.dorvonix.network.device.mappers

import com.dorvonix.network.device.models.entity.SummaryEntity
import com.dorvonix.network.device.models.entity.SummaryLayout
import com.dorvonix.network.device.models.remote.DeviceSummaryLayoutRemote
import com.dorvonix.network.device.models.remote.DeviceSummaryRemote

internal class SummaryMapper {

    fun fromRemote(remote: DeviceSummaryRemote): SummaryEntity {
        return SummaryEntity(layout = remote.layout?.let { mapLayout(it) })
    }

    private fun mapLayout(layout: DeviceSummaryLayoutRemote): SummaryLayout {
        return SummaryLayout(uuid = layout.uuid)
    }
}
