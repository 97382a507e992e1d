/*
 * Migrates effects for each requested type, running every type's repository migration concurrently
 * on the IO dispatcher and returning once all of them have finished.
 */
package com.android.app.usecase

import com.android.app.entity.MigrationType
import com.android.app.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class MigrateEffectsUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository
) {
    suspend fun execute(params: Params): List<Unit> = withContext(Dispatchers.IO) {
        params.types.map {
            // If one migration throws, awaitAll rethrows it and the sibling migrations are
            // cancelled.
            async { effectsRepository.migrateEffects(it) }
        }.awaitAll()
    }

    data class Params(val types: List<MigrationType> = emptyList())

    companion object {
        const val TAG = "MigrateEffectsUseCase"
    }
}
