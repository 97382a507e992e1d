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
    suspend fun execute(): WizardEntity? {
        return withContext(Dispatchers.IO) {
            // Find working selected device
            val selectedObject = deviceRepository.getSelectedObject().firstOrNull()
                ?: throw IllegalStateException("Device selected not found")

            // The layout is loaded for the selected object itself.
            val layout = layoutRepository.getDeviceLayout(
                device = selectedObject
            )
            // The entity is always built, so a missing selection surfaces as an exception, not as
            // null.
            WizardEntity(
                effectConfig = EffectConfigEntity(
                    datatype = selectedObject.ledProfile,
                    layout = EffectLayoutEntity(
                        aspectXy = layout.aspectXY.toFloat(),
                        coordinates = layout.coordinates?.toMutableList() ?: mutableListOf()
                    ),
                    maxFrameRate = selectedObject.maxFrameRate.roundToInt(),
                    filter = EffectConfigFilterEntity(
                        flushBufferOnEffectChange = 10000,
                        -1.0f,
                        1.0f
                    ),
                    autoStart = true,
                    drawOnStop = EffectConfigEntity.EffectPreviewMode.LIVE
                ),
                isDataMapped = layout.isMapped
            )
        }
    }
}
