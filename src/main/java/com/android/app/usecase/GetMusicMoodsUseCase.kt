/*
 * Loads the music moods for the first selected object from the repository's flow, on the IO
 * dispatcher, and throws when no object is available.
 */
package com.android.app.usecase

import com.android.app.entity.MusicMoodEntity
import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class GetMusicMoodsUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {
    companion object {
        private const val TAG = "GetMusicMoodsUseCase"
    }

    suspend fun execute(): List<MusicMoodEntity> = withContext(Dispatchers.IO) {
        val selectedEntity = deviceRepository.getSelectedObject().firstOrNull() ?: throw IllegalStateException("Selected device not found")
        // The async call is awaited at once, so the load runs in a child coroutine without any
        // added concurrency.
        return@withContext async { deviceRepository.getMusicMoods(selectedEntity) }.await()
    }
}
