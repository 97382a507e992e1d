/*
 * Holds three actions backed by the ShaderRepository singleton. Two build the effects list, one
 * from JSON and one from default patterns using a Context, and the third renders previews for a
 * given set of effects. Each list action replaces the shared effectsList with a mutable copy of
 * its result and returns that list as the UI model.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.ShaderRepository
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import it.sysdata.ktandroidarchitecturecore.interactor.Action
import it.sysdata.ktandroidarchitecturecore.platform.BaseViewModel

class EffectsListViewModel : BaseViewModel() {
    /**
     * Shared by both list actions; each result replaces the whole list rather than adding to it,
     * so the last assignment wins.
     */
    var effectsList: MutableList<FxEffect> = mutableListOf()

    val actionParseEffectsList: Action<ParseEffectsListParams, List<FxEffect>, List<FxEffect>> =
        Action.Builder<ParseEffectsListParams, List<FxEffect>, List<FxEffect>>()
            .useCase {
                ShaderRepository.getInstance()
                    .retrieveEffectsList(it.json)
            }
            .buildWithUiModel {
                // toMutableList makes a new list, so later edits to effectsList do not change the
                // list the repository returned.
                effectsList = it.toMutableList()
                effectsList
            }

    val actionGenerateEffectsListFromDefaultPatterns: Action<GenerateEffectsListFromDefaultPatternsParams, List<FxEffect>, List<FxEffect>> =
        Action.Builder<GenerateEffectsListFromDefaultPatternsParams, List<FxEffect>, List<FxEffect>>()
            .useCase {
                ShaderRepository.getInstance()
                    .generateEffectsFromPatterns(it.context)
            }
            .buildWithUiModel {
                effectsList = it.toMutableList()
                effectsList
            }

    val actionRetrieveEffectsPreviews: Action<RetrieveEffectsPreviewsParams, Map<FxEffect, ShaderModel?>, Map<FxEffect, ShaderModel?>> = Action.Builder<RetrieveEffectsPreviewsParams, Map<FxEffect, ShaderModel?>, Map<FxEffect, ShaderModel?>>()
        .useCase {
            ShaderRepository
                .getInstance().retrieveEffectsRenders(it.effects)
        }
        .buildWithUiModel {
            // The preview map is passed through as-is and never stored; its values may be null, so
            // consumers must handle effects with no ShaderModel.
            it
        }
}
