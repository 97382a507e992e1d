/*
 * Holds two actions that each delegate to the ShaderRepository singleton: one turns a JSON string
 * from ParseEffectParams into an FxEffect, and the other renders a preview ShaderModel for the
 * given effect. Each action passes the use-case result through unchanged as its UI model.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.ShaderRepository
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import it.sysdata.ktandroidarchitecturecore.interactor.Action
import it.sysdata.ktandroidarchitecturecore.platform.BaseViewModel

class EffectPreviewViewModel: BaseViewModel() {

    val actionParseEffect: Action<ParseEffectParams, FxEffect, FxEffect> = Action.Builder<ParseEffectParams, FxEffect, FxEffect>()
            .useCase {
                ShaderRepository.getInstance().retrieveEffect(it.json)
            }
            .buildWithUiModel {
                return@buildWithUiModel it
            }

    val actionRetrieveEffectPreview: Action<RetrieveEffectPreviewParams, ShaderModel, ShaderModel> = Action.Builder<RetrieveEffectPreviewParams, ShaderModel, ShaderModel>()
            .useCase {
                ShaderRepository.getInstance().retrieveEffectRender(it.effect)
            }
            .buildWithUiModel {
                return@buildWithUiModel it
            }

}
