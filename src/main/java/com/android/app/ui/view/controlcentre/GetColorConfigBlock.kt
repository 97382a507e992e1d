/*
 * Asks the view model's current-colour use case for the given device's colour configuration and
 * returns its result, which may be null.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.usecase.GetCurrentColorUseCase

internal suspend fun getColorConfigBlock(
    model: ControlCentreViewModel,
    entity: DorvonixDeviceEntity
): DeviceColorConfigEntity? {
    val params = GetCurrentColorUseCase.Params(
        entity
    )
    return model.getCurrentColorUseCase.execute(params)
}
