package com.android.app.datasource

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll

import timber.log.Timber

class DevicePingDataSourceImpl {

    private suspend fun getSummaryHashMapByDevice(
        device: DorvonixDeviceEntity,
        status: DeviceStatus,
        logEnabled: Boolean,
    ): Map<String, DeviceSummaryEntity> = coroutineScope {
        val mapSummaryByMac = linkedMapOf<String, DeviceSummaryEntity>()
        // Groups are measured through their master when one is set; otherwise the device measures
        // itself.
        val deviceToMeasure = device.groupMaster ?: device

        val summary = when (status) {
            // The runtime summary is used only with logging on. Throwing here sends the disabled
            // case to the same remote fallback, and any failure there yields an OFFLINE summary
            // with no children.
            DeviceStatus.CLOUD -> try {
                if (logEnabled) getSummaryRuntime(device)
                else throw RuntimeDisabled()
            } catch (t: Throwable) {
                try {
                    getSummaryRemote(deviceToMeasure)
                        ?: Pair(getEmptySummary(DeviceStatus.OFFLINE), emptyMap())
                } catch (t: Throwable) {
                    Pair(getEmptySummary(DeviceStatus.OFFLINE), emptyMap())
                }
            }
            else -> try {
                // A null result and an exception both end in the same error summary.
                getSummaryRemote(deviceToMeasure) ?: getErrorForSummaryNotCloud(
                    device,
                    logEnabled
                )
            } catch (t: Throwable) {
                getErrorForSummaryNotCloud(device, logEnabled)
            }
        }

        // For groups, the master's own entry and remote children go in before the group's key.
        if (device.isGroup) {
            mapSummaryByMac[deviceToMeasure.macAddress] = summary.first
            mapSummaryByMac.putAll(summary.second)
        }

        mapSummaryByMac[device.macAddress] = summary.first

        if (!device.isGroup) return@coroutineScope mapSummaryByMac

        // The master is skipped because its entry is already stored. A failure in any concurrent
        // child call cancels the rest and propagates.
        val deviceChilds = device.groupDevices.filter { it.macAddress != deviceToMeasure.macAddress }
            .map {
                async {
                    childrenGestalt(it, summary, logEnabled)
                }
            }.awaitAll()

        // These entries replace any remote child with the same MAC.
        mapSummaryByMac.putAll(deviceChilds)

        // a single offline child marks the whole group as offline
        if (deviceChilds.map { it.second.status }.any { it == DeviceStatus.OFFLINE })
            mapSummaryByMac[device.macAddress] = summary.first.copy(status = DeviceStatus.OFFLINE)

        Timber.tag("DevicePingDS").d("hashmap: ${mapSummaryByMac.map { "${it.key} -> ${it.value.status}" }}")

        mapSummaryByMac
    }

    suspend fun FlowCollector<Any?>.emitPingFor(value: String) {
        emitAll(channelFlow { allDevicesPingForCache(value) })
    }
}
