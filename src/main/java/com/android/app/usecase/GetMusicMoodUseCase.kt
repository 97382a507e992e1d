/*
 * Returns the music device's current mood, or null when its config reports no mood, on the IO
 * dispatcher. If a mood is set, it loads the moods for the first selected object and matches them
 * against the config's mood index.
 */
package com.android.app.usecase

import com.android.app.WrongMoodIndexException
import com.android.app.entity.MusicMoodEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class GetMusicMoodUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {
    companion object {
        private const val TAG = "GetMusicMoodUseCase"
    }

    suspend fun execute(): MusicMoodEntity? = withContext(Dispatchers.IO) {
        val dorvonixMusicEntity = deviceRepository.getDorvonixMusic() ?: throw IllegalStateException("Music device not found")
        val musicConfigEntity = deviceRepository.getMusicConfig(dorvonixMusicEntity)
        logRepository.tag(TAG).d("Music moodIndex = " + musicConfigEntity.moodIndex)
        // The moodless check runs before the selected object is looked up, so a moodless config
        // returns null even when nothing is selected.
        if (musicConfigEntity.isMoodless()) {
            return@withContext null
        } else {
            val selectedEntity = deviceRepository.getSelectedObject().firstOrNull() ?: throw IllegalStateException("Selected device not found")
            val moods = deviceRepository.getMusicMoods(selectedEntity)
            // An index with no matching mood throws, which keeps null reserved for the moodless
            // case.
            return@withContext moods.find { it.index == musicConfigEntity.moodIndex } ?: throw WrongMoodIndexException(musicConfigEntity.moodIndex)
        }
    }
}
