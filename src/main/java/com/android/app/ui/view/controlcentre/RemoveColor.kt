/*
 * Removes a non-default colour for content creators, then reapplies a mode colour and posts a
 * metadata-save signal; others get a permission error. Colours refresh either way.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.model.effect.ColorModel

internal suspend fun removeColor(
    colorModel: ColorModel,
    model: ControlCentreViewModel,
    device: DorvonixDeviceEntity,
    setMode: Boolean
) {
    // Default colours throw IllegalArgumentException here, before any permission check or
    // repository call.
    require(!colorModel.entity.isDefault) { "Color $colorModel cannot be removed!!!" }

    val permission = model.getUserPermissionUseCase.execute(null)

    if (permission == null || !permission.contentCreator) {
        model.showPermissionError()
    } else {
        model.deviceRepository.removeColor(
            device, colorModel.entity, setMode
        )
        if (setMode) {
            // With setMode, the first colour whose position is not 0 is applied manually; if none
            // exists, nothing is applied.
            val currentColorInList: ColorModel? =
                model.colorsLiveData.value?.firstOrNull { it.position != 0 }

            if (currentColorInList != null) {
                model.setModeColorWithColorOnDevice(
                    currentColorInList,
                    isManualAction = true
                )
            }
        } else {
            model.setModeColorWithColorOnDevice()
        }
        model.onSaveDeviceMetaLiveData.postValue(true)
    }
    model.refreshColors()
}
