/*
 * Adds a named effect to a device's gallery through effectsRepository, with a separate path for
 * each effect type. Native previews are added, their animation is loaded for the device's current
 * layout UUID, and notifyListChanged is posted. Downloaded effects are also compiled before the
 * animation is loaded; then the whole gallery list is reloaded and compileCompleted is posted
 * true. Custom effects are only added, followed by notifyListChanged, and any other type does
 * nothing.
 */
package com.brilalia.com.presentation.ui.features.gallery

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.presentation.model.EffectsGalleryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.addEffectToDeviceBlock(
    type: EffectsGalleryModel.EffectType,
    device: DorvonixDevice,
    effectName: String
) {
    when(type) {
        EffectsGalleryModel.EffectType.NATIVE_PREVIEW -> {
            val loadedEffectObject = effectsRepository.loadNativeEffect(
                device = device,
                name = effectName
            )
            effectsRepository.addEffectToGallery(device, loadedEffectObject)

            // Load the effect's animation for the device's current layout.
            val deviceLayoutUuid = effectsRepository.getDeviceLayoutUUID(
                device = device
            )

            effectsRepository.loadAnimation(
                device = device,
                model = loadedEffectObject,
                deviceLayoutUuid = deviceLayoutUuid
            )

            notifyListChanged.postValue(Unit)
        }

        EffectsGalleryModel.EffectType.DOWNLOADED -> {
            val loadedEffectObject = effectsRepository.loadDownloadedEffect(
                device = device,
                filename = effectName
            )
            effectsRepository.addEffectToGallery(device, loadedEffectObject)

            // Compile the downloaded effect on the IO dispatcher.
            withContext(Dispatchers.IO) {
                // withContext suspends this coroutine until compileEffect returns, so the layout
                // lookup, the animation load and the gallery reload below run only after
                // compilation has finished.
                compileEffect(
                    device = device,
                    model = loadedEffectObject
                )
            }

            // Load the effect's animation for the device's current layout.
            val deviceLayoutUuid = effectsRepository.getDeviceLayoutUUID(
                device = device
            )

            effectsRepository.loadAnimation(
                device = device,
                model = loadedEffectObject,
                deviceLayoutUuid = deviceLayoutUuid
            )

            // This path reloads the full gallery list instead of posting notifyListChanged as the
            // other two paths do.
            effectsGalleryList.value = effectsRepository.loadEffectsGallery(
                device = device
            )
            compileCompleted.postValue(true)
        }

        EffectsGalleryModel.EffectType.CUSTOM -> {
            val loadedEffectObject = effectsRepository.loadCustomEffect(
                device = device,
                name = "effect_${device.deviceBssid}_$effectName"
            )
            effectsRepository.addEffectToGallery(device, loadedEffectObject)

            notifyListChanged.postValue(Unit)
        }

        else -> {}
    }
}
