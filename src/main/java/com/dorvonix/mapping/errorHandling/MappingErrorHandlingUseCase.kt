/*
 * Turns a MappingError into what the UI shows for it: an icon, a localized message looked up
 * through ResourceProvider, and whether a warning should be raised. Each method depends only on
 * the error's subtype, so they can be called in any order.
 */
package com.dorvonix.mapping.errorHandling

import com.dorvonix.common.ResourceProvider
import com.dorvonix.designSystem.DSIcon
import com.dorvonix.mappingflow.R

import javax.inject.Inject

class MappingErrorHandlingUseCase @Inject constructor(
    private val resourceProvider: ResourceProvider
) {

    /**
     * Connectivity-type errors get the no-connection icon, and every other subtype falls through
     * to the generic one; for example, ObjectNotSupported yields DSIcon.Error.
     */
    fun icon(error: MappingError): DSIcon {
        return when (error) {
            is MappingError.CloudNotReachable,
            is MappingError.ObjectNotConnected,
            is MappingError.ObjectNotConnectedRemote,
            is MappingError.ObjectDevicesConfigNotAvailable -> DSIcon.NoConnection
            else -> DSIcon.Error
        }
    }

    /**
     * The when lists every subtype and has no else, so adding a MappingError subtype stops
     * compilation here until it is given a string.
     */
    fun message(error: MappingError): String =
        resourceProvider.getString(
            when (error) {
                is MappingError.AutoConfigFailed -> R.string.mapping_error_autoconfig_failed
                is MappingError.CloudNotReachable -> R.string.mapping_error_object_not_reachable
                is MappingError.FailedToSaveLayout -> R.string.mapping_error_failed_to_save_layout
                is MappingError.FirmwareUpdateRequired -> R.string.mapping_error_firmware_update_required
                is MappingError.Generic-> R.string.mapping_error_generic_error
                is MappingError.NoCameraPermission -> R.string.mapping_error_no_camera_permission
                is MappingError.ObjectDevicesConfigNotAvailable -> R.string.mapping_error_object_devices_config_not_available
                is MappingError.ObjectHasNoLeds -> R.string.mapping_error_zero_leds_error
                is MappingError.ObjectNotConnected -> R.string.mapping_error_object_not_connected
                is MappingError.ObjectNotConnectedRemote -> R.string.mapping_error_object_not_connected_4g
                is MappingError.ObjectNotSupported -> R.string.mapping_error_object_not_supported
                is MappingError.UserCancelled -> R.string.mapping_error_cancelled
            }
        )

    /**
     * Only a user cancellation suppresses the warning.
     */
    fun requiresWarning(error: MappingError): Boolean =
        error !is MappingError.UserCancelled
}
