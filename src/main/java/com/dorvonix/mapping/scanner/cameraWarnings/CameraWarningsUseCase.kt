/*
 * Decides whether to show a warning popup when the scanner switches to the ultra-wide or telephoto
 * camera. The public alert returns null unless the mapping context reports the scanner as ready to
 * start. It then maps the camera type to a warning. The private alert builds a popup only for
 * warnings the user has not turned off. Choosing "don't show anymore" records the warning in an
 * in-memory list, which resetPreferences empties, so the choice lasts only as long as this
 * instance.
 */
package com.dorvonix.mapping.scanner.cameraWarnings

import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.camera.MappingCameraType
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService
import com.dorvonix.mappingflow.R
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.models.dialogs.PopupOption
import javax.inject.Inject

class CameraWarningsUseCase @Inject constructor(
    private val mappingContext: MappingContext,
    private val resourceProvider: ResourceProvider,
    private val popupDisplayService: MappingPopupDisplayService,
) {
    /**
     * Warnings the user asked not to see again; only membership is checked, so adding one twice
     * changes nothing.
     */
    private var readWarnings = mutableListOf<CameraWarning>()

    private fun isUnread(warning: CameraWarning) = !readWarnings.contains(warning)
    private fun setRead(warning: CameraWarning) {
        readWarnings.add(warning)
    }

    fun alert(cameraType: MappingCameraType): PopupDescriptor? {
        // In any other scanner state, for example during scanning, no popup is produced for any
        // camera.
        if (mappingContext.scannerState.value !is ScannerState.ReadyToStart) return null

        return when (cameraType) {
            MappingCameraType.ULTRA_WIDE -> alert(CameraWarning.WideLensDistortions)
            MappingCameraType.TELEPHOTO -> alert(CameraWarning.TeleLensVibrations)
            MappingCameraType.REGULAR -> null
        }
    }

    fun resetPreferences() {
        readWarnings.clear()
    }

    private fun alert(warning: CameraWarning): PopupDescriptor? {
        // Once a warning has been marked read, this returns null until resetPreferences runs.
        if (!isUnread(warning)) return null
        // OK only hides the dialog, so the warning returns on the next camera switch; the second
        // option marks it read first and then hides.
        return PopupDescriptor(
            null,
            icon = warning.icon(),
            message = resourceProvider.getString(warning.message()),
            options = listOf(
                PopupOption.ok(onSelection = { popupDisplayService.hideDialog() }),
                PopupOption.normal(
                    text = resourceProvider.getString(R.string.mapping_warning_dont_show_anymore)
                        .uppercase(),
                    onSelection = {
                        setRead(warning)
                        popupDisplayService.hideDialog()
                    }
                )
            )
        )
    }
}

/**
 * Both warnings share the tripod drawable.
 */
private fun CameraWarning.icon(): Int = when (this) {
    CameraWarning.WideLensDistortions -> com.dorvonix.R.drawable.tripod
    CameraWarning.TeleLensVibrations -> com.dorvonix.R.drawable.tripod
}

/**
 * Gives the string resource id, which resourceProvider resolves in alert.
 */
private fun CameraWarning.message(): Int = when (this) {
    CameraWarning.WideLensDistortions -> R.string.mapping_warning_wide_lens_distortion
    CameraWarning.TeleLensVibrations -> R.string.mapping_warning_tele_lens_vibrations
}
