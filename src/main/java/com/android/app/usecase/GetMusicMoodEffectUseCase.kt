/*
 * Finds which effect of the given mood is active on the music device, on the IO dispatcher. It
 * looks up the device, reads its music config, then matches the config's effect index against the
 * mood's effects.
 */
package com.android.app.usecase

import com.android.app.WrongMoodEffectIndexException
import com.android.app.entity.MusicMoodEffectEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMusicMoodEffectUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {
    suspend fun execute(params: Params): MusicMoodEffectEntity = withContext(Dispatchers.IO) {
        val dorvonixMusicEntity = deviceRepository.getDorvonixMusic() ?: throw IllegalStateException("Music device not found")
        val musicConfigEntity = deviceRepository.getMusicConfig(dorvonixMusicEntity)
        // If no effect has the matching index, this throws with both the mood and the index
        // instead of returning null.
        return@withContext params.mood.effects.find { it.index == musicConfigEntity.effectIndex } ?: throw WrongMoodEffectIndexException(params.mood, musicConfigEntity.effectIndex)
    }

    data class Params(val mood: MusicMoodEntity)
}
