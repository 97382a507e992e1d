/*
 * Sends a compiled effect and its name to CloudEffectsRepository, but only for devices whose
 * supportsWebApp() returns true.
 */
package com.dorvonix.usecase.effects

import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.repository.CloudEffectsRepository
import javax.inject.Inject

class SendCompiledEffectInfoUseCase @Inject constructor(private val cloudEffectsRepository: CloudEffectsRepository) {
    fun execute(device: DorvonixDeviceEntity, compiledEffect: CompiledEffectEntity, name: String) {
        // For other devices nothing is sent and the call returns without signalling anything.
        if (device.supportsWebApp()) {
            cloudEffectsRepository.sendCompiledEffectInfo(compiledEffect, name)
        }
    }

    companion object {
        const val TAG: String = "SendCompiledEffectInfoUseCase"
    }
}
