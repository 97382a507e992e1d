/*
 * Builds the effect-wizard entity for the currently selected device. It merges that device's LED
 * profile and maximum frame rate with the layout the layout repository returns for it. It also
 * sets a fixed filter and a live preview mode.
 */
package com.android.app.usecase

import com.android.app.entity.wizard.WizardEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectConfigFilterEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Use case to get effect config.
 */
class GetEffectConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
) {
    /**
     * Although the return type is nullable, this never returns null: it throws
     * IllegalStateException when the selected-object flow ends without emitting anything.
     */
    suspend fun execute(): WizardEntity? {
        return withContext(Dispatchers.IO) {
            // Find working selected device
            val selectedObject = deviceRepository.getSelectedObject().firstOrNull()
                ?: throw IllegalStateException("Device selected not found")

            val layout = layoutRepository.getDeviceLayout(
                device = selectedObject
            )
            // The frame rate is rounded to the nearest whole number, so 29.6 becomes 30. A layout
            // without coordinates gets an empty mutable list, and isMapped is taken directly from
            // the layout.
            WizardEntity(
                config = EffectConfigEntity(
                    ledProfile = selectedObject.ledProfile,
                    layout = EffectLayoutEntity(
                        aspectRatio = layout.aspectXY.toFloat(),
                        coordinates = layout.coordinates?.toMutableList() ?: mutableListOf()
                    ),
                    fps = selectedObject.maxFrameRate.roundToInt(),
                    filter = EffectConfigFilterEntity(
                        10000,
                        -1.0f,
                        1.0f
                    ),
                    realTimeLive = true,
                    previewMode = EffectConfigEntity.EffectPreviewMode.LIVE
                ),
                isMapped = layout.isMapped()
            )
        }
    }
}
