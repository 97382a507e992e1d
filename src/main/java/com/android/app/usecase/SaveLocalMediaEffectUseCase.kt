/*
 * Hands a local media effect to the effects repository by one of two paths: sending it to the
 * cloud together with its b64File string, or saving it as a GIF effect for a given device and
 * layout.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.repository.EffectsRepository
import javax.inject.Inject

class SaveLocalMediaEffectUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository
) {

    /**
     * Both entry points run on the caller's dispatcher, because neither one wraps its repository
     * call in withContext as the edited-effect save does.
     */
    suspend fun executeCloud(params: ParamsCloud) {
        effectsRepository.sendLocalMediaEffectToCloud(params.effect, params.b64File)
    }

    suspend fun executeLocal(params: ParamsLocal) {
        effectsRepository.saveGIFEffect(params.device, params.layout, params.effect, params.edit)
    }

    data class ParamsCloud(val b64File: String, val effect: EffectEntity)
    data class ParamsLocal(val effect: EffectEntity, val device: DorvonixDeviceEntity, val layout: DeviceLayoutEntity, val edit: Boolean)

    companion object {
        const val TAG = "GetLocalMediaEditBundleUseCase"
    }
}
