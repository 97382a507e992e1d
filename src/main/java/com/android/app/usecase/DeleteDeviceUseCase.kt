/*
 * Removes a single non-group device on the IO dispatcher. Unless only the object is being deleted,
 * it first clears the device's instUUID store entry. It then deletes the device directory, resets
 * the password-changed flag and invalidates the summary cache. Next it removes the effects of the
 * device's layout, and finally deletes the device or just its object, returning that Boolean.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteDeviceUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val effectsRepository: EffectsRepository,
    private val deleteKeyValueToDeviceStoreUseCase: DeleteKeyValueToDeviceStoreUseCase,
) {

    companion object {
        private const val TAG = "DeleteDevice"
    }

    data class Params(
        val device: DorvonixDeviceEntity,
        val justDeleteObject: Boolean,
    )

    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        /**
         * A group device fails here: the message lambda itself throws IllegalStateException.
         */
        require(!params.device.isGroup) {
            throw IllegalStateException("use delete group use case")
        }

        /**
         * The Boolean from the store deletion is discarded, so a false result there never stops
         * the local cleanup below.
         */
        if (!params.justDeleteObject) {
            deleteKeyValueToDeviceStoreUseCase
                .execute(
                    DeleteKeyValueToDeviceStoreUseCase.Params(
                        macAddress = params.device.macAddress,
                        hostAddress = params.device.hostAddress ?: "",
                        deviceFamily = params.device.deviceFamily(),
                        key = "instUUID",
                    )
                )
        }

        deviceRepository.deleteDeviceDirectory(params.device)
        deviceRepository.resetPasswordChanged(params.device.unicMacAddress)
        deviceRepository.invalidateSummaryCache(params.device.macAddress)
        /**
         * Looked up while the device still exists; its uuid selects the effects removed next.
         */
        val layoutEntity = layoutRepository.getDeviceLayout(params.device, false)
        effectsRepository.deleteEffectsForLayout(layoutEntity.uuid)
        /**
         * This is the last expression, so its Boolean becomes the result of execute.
         */
        deviceRepository.deleteDeviceOrObject(params.device, params.justDeleteObject)
    }
}
