/*
 * Derives a playlist UUID from an ordered effect list by looking up each effect's compiled source
 * UUID on the IO dispatcher. It records the lowercased UUID, duration and list position for each
 * effect found, joins these with commas, and hashes the result via toMd5Uuid.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DeviceEffectEntity
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.dorvonix.extensions.toMd5Uuid
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPlaylistUuidFromEffectListUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
    private val logRepository: LogRepository
) {

    companion object {
        private const val TAG = "GetPlaylistUuidFromEffectListUseCase"
    }

    suspend fun execute(effects: List<DeviceEffectEntity>): String? {
        return withContext(Dispatchers.IO) {
            val elements: ArrayList<String> = ArrayList()
            // Counts every effect, skipped ones too, so positions match the input list: if effect
            // 0 has no compiled source, effect 1 still adds "…,1".
            var index = 0
            effects.forEach { effect ->
                val compiledEffect = effectsRepository.getCompiledEffect(effect.uniqueId)
                val sourceUuid = compiledEffect?.sourceUuid
                if (sourceUuid != null) {
                    elements.add(sourceUuid.lowercase())
                    elements.add(effect.duration.toString())
                    elements.add(index.toString())
                }
                index++
            }
            // Only exceptions from joining and hashing are caught and logged as null; failures in
            // getCompiledEffect lie outside this try and propagate to the caller.
            return@withContext try {
                elements.joinToString(",").toMd5Uuid()
            } catch (ex: Throwable) {
                logRepository.tag(TAG)
                    .e("Could not compute playlist UUID: $ex")
                null
            }
        }
    }
}
