/*
 * Persists an edited effect model through the effects repository, taking the model from a
 * one-field Params wrapper.
 */
package com.android.app.usecase

import com.android.app.entity.EditEffectModel
import com.android.app.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveEditedEffectUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository
) {

    data class Params(val model: EditEffectModel)

    suspend fun execute(params: Params) {
        /**
         * Moves the repository call onto the IO dispatcher so that it runs off the caller's
         * thread.
         */
        withContext(Dispatchers.IO) {
            effectsRepository.saveEditedEffect(params.model)
        }
    }
}
