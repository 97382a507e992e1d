/*
 * Fetches an editable local media bundle for an effect, passing the effect name to the repository
 * as the folder path.
 */
package com.android.app.usecase

import com.android.app.entity.effect.EffectImportEditBundleEntity
import com.android.app.repository.EffectsRepository
import javax.inject.Inject

class GetLocalMediaEditBundleUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
) {

    suspend fun execute(params: Params): EffectImportEditBundleEntity? {
        // A null name returns null without calling the repository.
        val folderPath = params.effectName ?: return null
        return effectsRepository.getLocalMediaBundleForEdit(folderPath)
    }

    data class Params(val effectName: String?)

    companion object {

        const val TAG = "GetLocalMediaEditBundleUseCase"
    }
}
