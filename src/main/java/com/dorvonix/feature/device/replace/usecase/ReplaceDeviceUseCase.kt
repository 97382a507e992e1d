/*
 * Replaces one device in a group with another. It checks compatibility, copies the old device's
 * configuration onto the new one over the network, stores the swap in the installation model, then
 * re-reads the group and brings it back online. The order in replace matters: network steps run
 * first, and the group is re-read only after the stored replacement. Failures are returned as a
 * TResult with a FailureReason. Only the storing step is wrapped in a try.
 */
package com.dorvonix.feature.device.replace.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetBrightnessUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.UploadLayoutUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.entities.responses.TResult
import com.dorvonix.usecase.groups.ResetGroupModeUseCase
import javax.inject.Inject

class ReplaceDeviceUseCase @Inject constructor(
    private val copyDeviceConfigurationUseCaseFactory: CopyDeviceConfigurationUseCaseFactory,
    private val installationRepository: InstallationRepository,
    private val getObjectUseCase: GetObjectUseCase,
    private val setLedMode: SetLedModeWithPreviousUseCase,
    private val setBrightness: SetBrightnessUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val deviceLocalRepository: DeviceRepository,
    private val resetGroupModeUseCase: ResetGroupModeUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val uploadLayoutUseCase: UploadLayoutUseCase,
) {
    /**
     * Both devices must agree on isPlus24. A Plus24 old device needs a Plus24 new device, and a
     * non-Plus24 old device needs a non-Plus24 new one.
     */
    private fun handleCanReplacePlusGroups(oldDevice: DorvonixDeviceEntity, newDevice: DorvonixDeviceEntity): Boolean {
        return if (oldDevice.isPlus24()) {
            newDevice.isPlus24()
        } else {
            !newDevice.isPlus24()
        }
    }

    private suspend fun networkReplace(
        configurator: CopyDeviceConfigurationUseCase,
        oldDevice: DorvonixDeviceEntity,
        newDevice: DorvonixDeviceEntity,
        group: DorvonixDeviceEntity
    ) {
        // turn off the group
        setLedMode.powerOff(group)
        // turn off the new device until all configuration is applied
        setLedMode.powerOff(newDevice)

        // copy configuration from old to new device
        configurator.copyConfiguration(group, oldDevice, newDevice)

        resetGroupModeUseCase.execute(oldDevice)

        // Plus24 groups return here and keep their movies; only other groups have them deleted.
        if (group.isPlus24()) return

        deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(group))
    }

    private suspend fun persistedModelReplace(
        oldDevice: DorvonixDeviceEntity,
        newDevice: DorvonixDeviceEntity,
        uuid: String,
    ) {
        // The repository replace runs inside runThenSync under the label "replace", keyed by the
        // group uuid.
        syncInstallationsRepository.runThenSync("replace") {
            installationRepository.replace(oldDevice, newDevice, uuid)
        }
    }

    /**
     * takeIf turns a false local lookup into null, so ?: false returns false. Example: a local new
     * device with 24 LEDs and the same profile, in an all-plus group, with both devices Plus24,
     * gives true.
     */
    fun canReplace(
        oldDevice: DorvonixDeviceEntity,
        newDevice: DorvonixDeviceEntity,
        group: DorvonixDeviceEntity,
    ) = deviceLocalRepository.isDeviceInLocal(newDevice.macAddress).takeIf { it }?.let {
        // to be able to replace they have to:
        oldDevice.numberOfLeds == newDevice.numberOfLeds &&
                oldDevice.ledProfile == newDevice.ledProfile &&
                group.isAllPlus() && handleCanReplacePlusGroups(oldDevice, newDevice)
    } ?: false

    // update configuration values and device uuid
    // stop here if something fails
    // try to persist all to storage
    suspend fun replace(
        oldDevice: DorvonixDeviceEntity,
        newDevice: DorvonixDeviceEntity,
        group: DorvonixDeviceEntity,
    ): TResult<DorvonixDeviceEntity, FailureReason> {
        // Matching MAC addresses mean the device would replace itself, so this is rejected before
        // any network step.
        if (oldDevice.macAddress == newDevice.macAddress)
            return TResult.Failure(FailureReason.ReplaceWithSameDevice)

        // If the factory has no configurator for the old device, replace returns GroupApplyFailed
        // and nothing has been changed yet.
        val configurator = copyDeviceConfigurationUseCaseFactory.useCase(oldDevice)
            ?: return TResult.Failure(FailureReason.GroupApplyFailed)

        networkReplace(configurator, oldDevice, newDevice, group)

        // By this point the group is powered off and the new device is configured, so an early
        // return here leaves the group off.
        try {
            persistedModelReplace(oldDevice, newDevice, group.uuid)
        } catch (e: Exception) {
            return TResult.Failure(FailureReason.FailedToPersistChanges)
        }

        // The group is fetched again by uuid so the later steps use the stored result. A missing
        // group counts as a persistence failure.
        val resolvedGroup = getObjectUseCase.execute(group.uuid)
            ?: return TResult.Failure(FailureReason.FailedToPersistChanges)

        uploadLayoutUseCase.execute(UploadLayoutUseCase.Params(resolvedGroup))

        // turn on the group again
        setLedMode.powerOn(resolvedGroup)
        // Brightness is always set to 100 after power-on.
        setBrightness.execute(SetBrightnessUseCase.Params(resolvedGroup, 100))
        restoreAnimationUseCase.execute(resolvedGroup)

        return TResult.Success(resolvedGroup)
    }

    enum class FailureReason {
        GroupApplyFailed,
        ReplaceWithSameDevice,
        FailedToPersistChanges
    }
}
