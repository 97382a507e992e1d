/*
 * Sends the chosen effect index to the music device, then looks that effect up in the selected
 * device's mood list and returns the matching entity. The write comes before the lookup, so a bad
 * mood or effect index throws only after the device has already been sent the command. No
 * exception is caught here; a missing device, a missing selection or a wrong index all reach the
 * caller.
 */
package com.android.app.usecase

import com.android.app.WrongMoodEffectIndexException
import com.android.app.WrongMoodIndexException
import com.android.app.entity.MusicMoodEffectEntity
import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class SetMusicMoodEffectUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
) {

    data class Params(
        val moodEffect: MusicMoodEffectEntity,
    )

    suspend fun execute(params: Params): MusicMoodEffectEntity {
        return withContext(Dispatchers.IO) {
            val musicDevice =
                deviceRepository.getDorvonixMusic() ?: throw IllegalStateException("Music device not found")
            deviceRepository.setMusicMoodEffect(musicDevice, params.moodEffect.index)

            // firstOrNull takes only the first value the flow emits and is null if the flow
            // completes empty.
            val selectedDevice =
                deviceRepository.getSelectedObject().firstOrNull()
                    ?: throw IllegalStateException("Selected device not found")

            val moods =
                deviceRepository.getMusicMoods(
                    selectedDevice
                )
            // The mood is matched by moodIndex, then the effect by index inside that mood's
            // effects.
            val mood =
                moods.firstOrNull { it.index == params.moodEffect.moodIndex }
                    ?: throw WrongMoodIndexException(params.moodEffect.moodIndex)
            val effect = mood.effects.firstOrNull { it.index == params.moodEffect.index }
            // For moodIndex 2 and index 5, a mood 2 without an effect 5 throws here; otherwise the
            // found effect is the block's result.
            effect ?: throw WrongMoodEffectIndexException(mood, params.moodEffect.index)
        }
    }
}
