/*
 * Loads the music mode for the music device and the mood list for the selected device on the IO
 * dispatcher, fetching both at once and returning them as a pair; it throws IllegalStateException
 * if either device is missing.
 */
package com.android.app.usecase

import com.android.app.entity.MusicModeEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.repository.DeviceRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class GetMusicModeUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
) {
    suspend fun execute(): Pair<MusicModeEntity, List<MusicMoodEntity>> = withContext(Dispatchers.IO) {
        val music = deviceRepository.getDorvonixMusic() ?: throw IllegalStateException("Music device not found")
        // Reads only the first emission of the selected-object flow, so an empty flow or a null
        // value ends the call here.
        val device = deviceRepository.getSelectedObject().firstOrNull() ?: throw IllegalStateException("Selected device not found")
        // Both requests start before either await, so they run concurrently, and a failure in one
        // cancels the other and is rethrown from execute.
        val musicModeDeferred = async { deviceRepository.getMusicMode(music) }
        val musicMoodsDeferred = async { deviceRepository.getMusicMoods(device) }
        val musicMode = musicModeDeferred.await()
        val musicMoods = musicMoodsDeferred.await()
        Pair(musicMode, musicMoods)
    }

    companion object {
        private const val TAG = "GetMusicModeUseCase"
    }
}
