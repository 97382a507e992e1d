/*
 * Returns, on the IO dispatcher, the effect model that the effects repository holds as currently
 * being edited, or null.
 */
package com.android.app.usecase

import com.android.app.entity.EditEffectModel
import com.android.app.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get the effect model currently being edited.
 */
class GetEditedEffectUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
) {
    suspend fun execute(params: Params): EditEffectModel? {
        return withContext(Dispatchers.IO) {
            effectsRepository.getEditedEffect()
        }
    }

    /**
     * Params carries no fields, and execute ignores it.
     */
    class Params
}
