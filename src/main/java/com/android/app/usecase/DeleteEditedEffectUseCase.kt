/*
 * Deletes the edited effect held by EffectsRepository on the IO dispatcher; Params carries no
 * data.
 */
package com.android.app.usecase

import com.android.app.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteEditedEffectUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
) {

    class Params()

    suspend fun execute(params: Params): Unit = withContext(Dispatchers.IO) {
        effectsRepository.deleteEditedEffect()
    }
}
