/*
 * Streams LED frames over UDP to the devices behind a MappableObject. start puts the device into
 * RT mode with an empty LED mode. send splits each frame into one portion per device and sends
 * each portion with that device's token and UDP protocol. stop halts the UDP manager and then
 * powers the device off.
 */
package com.android.app.mapping

import android.util.Base64
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.getStripePortions
import com.android.app.repository.DeviceAuthRepository
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.dorvonix.manager.UdpManager
import com.dorvonix.mapping.dependencies.MappingUdpStreamingUseCase
import com.dorvonix.mapping.models.MappableObject
import java.io.IOException

class MappingUdpStreamingUseCaseImpl(
    private val deviceAuthRepository: DeviceAuthRepository,
    private val udpManager: UdpManager,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val deviceLocalDataSource: DeviceLocalDataSource
) : MappingUdpStreamingUseCase {

    // Streams one portion of the frame to a single device, authenticated with its token.
    private suspend fun sendSingleDevice(device: DorvonixDeviceEntity, portion: ByteArray) {
        // The token is looked up by MAC address on every call, so each portion of every frame does
        // its own lookup.
        val token = deviceAuthRepository.getToken(device.macAddress)
        udpManager.send(
            authTokenArray = Base64.decode(
                token,
                Base64.NO_WRAP
            ),
            bytes = portion,
            bytePerLed = device.ledProfile.bytesPerLed,
            hostAddress = device.hostAddress,
            protocolId = deviceLocalDataSource.getUdpProtocol(device).value
        )
    }

    /**
     * Whether the entity is local is the only check.
     */
    override fun canUseUdpStreaming(entity: MappableObject): Boolean {
        return entity.isLocal
    }

    override suspend fun send(frame: ByteArray, entity: MappableObject) {
        val entityRef = entity.dorvonixDeviceEntity()
        // zip stops at the shorter list, so extra devices or extra portions are dropped. For
        // example, with 3 devices and 2 portions, only the first two devices get data. Portions
        // are sent in list order, one after another.
        entityRef.devicesList.zip(entityRef.getStripePortions(frame)) { device, portion ->
            sendSingleDevice(device, portion)
        }
    }

    override suspend fun start(entity: MappableObject) {
        setLedModeUseCase.execute(
            device = entity.dorvonixDeviceEntity(),
            ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.RT)
        )
    }

    @Throws(IOException::class)
    override suspend fun stop(entity: MappableObject) {
        udpManager.stop()

        val deviceEntity: DorvonixDeviceEntity = entity.dorvonixDeviceEntity()
        setLedModeUseCase.powerOff(deviceEntity)
    }
}
