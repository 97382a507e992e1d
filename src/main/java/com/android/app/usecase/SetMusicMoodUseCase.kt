package com.android.app.usecase

import com.android.app.WrongMoodIndexException
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * UseCase для установки настроения музыкального режима устройства.
 * 
 * Устанавливает настроение для музыкального устройства и возвращает
 * установленное настроение из списка доступных настроений выбранного устройства.
 */
class SetMusicMoodUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {

    /**
     * Параметры для установки настроения музыкального режима.
     * 
     * @property moodIndex индекс настроения для установки
     */
    data class Params(
        val moodIndex: Int
    )

    /**
     * Основной метод для установки настроения музыкального режима.
     * 
     * Устанавливает настроение для музыкального устройства, получает список
     * настроений выбранного устройства и возвращает настроение с заданным индексом.
     * 
     * @param params параметры с индексом настроения
     * @return настроение из списка доступных настроений
     * @throws IllegalStateException если музыкальное устройство не найдено или не выбрано устройство
     * @throws WrongMoodIndexException если в списке нет настроения с заданным индексом
     */
    suspend fun execute(params: Params): MusicMoodEntity {
        return withContext(Dispatchers.IO) {
            val musicDevice = deviceRepository.getDorvonixMusic()
            if (musicDevice is DorvonixDeviceEntity) {
                // The mood is written to the music device, but the returned mood is looked up on
                // the selected device, which is fetched separately.
                deviceRepository.setMusicMood(musicDevice, params.moodIndex)

                // Only the first value of the selected-object flow is read. An empty flow gives
                // null and leads to IllegalStateException, after the mood has already been set.
                val selected = deviceRepository.getSelectedObject().firstOrNull()
                if (selected is DorvonixDeviceEntity) {
                    val moods = deviceRepository.getMusicMoods(selected)
                    // Matching uses each mood's index field, not its position in the list.
                    return@withContext moods.firstOrNull { it.index == params.moodIndex }
                        ?: throw WrongMoodIndexException(params.moodIndex)
                } else {
                    throw IllegalStateException("Selected device not found")
                }

            } else {
                throw IllegalStateException("Music device not found")
            }
        }
    }
}
